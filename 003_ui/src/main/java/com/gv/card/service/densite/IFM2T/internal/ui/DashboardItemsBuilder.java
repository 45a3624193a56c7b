package com.gv.card.service.densite.IFM2T.internal.ui;

// SKELETON: to be completed by its issue.
public class DashboardItemsBuilder {
    public static java.util.List<com.miranda.densite.ui.widgets.DashboardItem> buildDashboardItems(String model) {
        return new java.util.ArrayList<>();
    }
}
