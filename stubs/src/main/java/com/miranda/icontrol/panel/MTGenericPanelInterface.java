package com.miranda.icontrol.panel;

import com.miranda.icontrol.beans.ProxyProcessor;
import com.miranda.icontrol.service.MTServiceProxy;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** Stand-in for the client framework: what a control panel offers the parts it holds. */
public interface MTGenericPanelInterface {

    /**
     * Builds the bean that the parameter's info asks for, places it on the panel's grid and binds
     * it; labelSize 0 leaves its description out.
     */
    JComponent insertItem(JPanel panel, String name, String info, int row, int col, int rowSpan, int colSpan, int labelSize);

    /** The processor receives the values of name and the infos of info from now on. */
    void bindItem(ProxyProcessor processor, String name, String info, boolean notify);

    MTServiceProxy getProxy();
}
