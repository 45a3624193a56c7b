package com.miranda.icontrol.beans;

/** Stand-in for the client framework: the cells a component takes on an {@link MTGridLayout}. */
public class MTGridLayoutConstraint {

    public final int row;
    public final int col;
    public final int rowSpan;
    public final int colSpan;

    public MTGridLayoutConstraint(int row, int col, int rowSpan, int colSpan) {
        this.row = row;
        this.col = col;
        this.rowSpan = rowSpan;
        this.colSpan = colSpan;
    }
}
