package com.miranda.icontrol.panel;

import com.gv.card.service.commons.key.KeyUtils;
import com.miranda.icontrol.beans.MTBean;
import com.miranda.icontrol.beans.MTComboBox;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.MTLabel;
import com.miranda.icontrol.beans.MTOneImageStatus;
import com.miranda.icontrol.beans.MTSlider;
import com.miranda.icontrol.beans.ProxyProcessor;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTServiceProxy;
import com.miranda.icontrol.service.MTSliderInfo;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Stand-in for the client framework's control panel base. init receives the proxy, builds the
 * panel and hands it the card's info; every value the proxy pushes goes to the processors bound
 * to its name (multiBeans), and notifyAllDataArrived pushes the current ones.
 */
public class MTGenericPanel extends JPanel implements MTGenericPanelInterface, ProxyProcessor {

    private static final long serialVersionUID = 1L;
    private static final Logger log = Logger.getLogger(MTGenericPanel.class);

    protected transient MTServiceProxy proxy;
    protected final Map<String, Object> multiBeans = new HashMap<>();
    protected final List<Component> components = new ArrayList<>();

    /** Takes the proxy (an {@link MTServiceProxy}), builds the panel and adds the card's info. */
    public void init(Object obj) {
        proxy = (MTServiceProxy) obj;
        proxy.addProxyProcessor(this);
        initComponents();
        JPanel info = new JPanel(new MTGridLayout(proxy.getCardInfo().size(), 1));
        int row = 0;
        for (Map.Entry<String, String> entry : proxy.getCardInfo().entrySet()) {
            info.add(new JLabel(entry.getKey() + ": " + entry.getValue()), new MTGridLayoutConstraint(row++, 0, 1, 1));
        }
        addInfoTab(info, "Card Info");
    }

    protected void initComponents() {
    }

    public void addInfoTab(JPanel pnl, String tabName) {
    }

    @Override
    public MTServiceProxy getProxy() {
        return proxy;
    }

    @Override
    public JComponent insertItem(JPanel panel, String name, String info, int row, int col, int rowSpan, int colSpan, int labelSize) {
        Object infoValue = valueOf(info);
        Object value = valueOf(name);
        Object kind = infoValue instanceof MTParameter ? ((MTParameter) infoValue).getValue() : null;
        MTBean bean = kind instanceof MTChoiceInfo ? new MTComboBox() : kind instanceof MTSliderInfo ? new MTSlider()
                : value instanceof Boolean ? new MTOneImageStatus() : new MTLabel();
        bean.bind(proxy, name, labelSize);
        panel.add(bean, new MTGridLayoutConstraint(row, col, rowSpan, colSpan));
        bindItem(bean, name, info, true);
        if (infoValue != null) {
            bean.newInfo(info, infoValue);
        }
        if (value != null) {
            bean.newVal(name, value);
        }
        return bean;
    }

    private Object valueOf(String name) {
        try {
            Object param = name == null || proxy == null ? null : proxy.getParameter(name);
            return param == null ? null : ((MTParameter) param).getValue();
        } catch (Exception e) {
            log.error("getParameter " + name, e);
            return null;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized void bindItem(ProxyProcessor processor, String name, String info, boolean notify) {
        for (String key : new String[] {name, info}) {
            if (key != null) {
                ((List<ProxyProcessor>) multiBeans.computeIfAbsent(key, k -> new ArrayList<ProxyProcessor>())).add(processor);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private List<ProxyProcessor> processorsOf(String name) {
        synchronized (this) {
            Object list = multiBeans.get(name);
            return list == null ? new ArrayList<>() : new ArrayList<>((List<ProxyProcessor>) list);
        }
    }

    @Override
    public void newVal(String keyName, Object newValue) {
        for (ProxyProcessor processor : processorsOf(keyName)) {
            try {
                processor.newVal(keyName, newValue);
            } catch (RuntimeException e) {
                log.error("newVal " + keyName, e);
            }
        }
    }

    @Override
    public void newInfo(String keyName, Object newInfo) {
        for (ProxyProcessor processor : processorsOf(keyName)) {
            try {
                processor.newInfo(keyName, newInfo);
            } catch (RuntimeException e) {
                log.error("newInfo " + keyName, e);
            }
        }
    }

    /** Pushes the current value of every bound parameter to its processors. */
    public void notifyAllDataArrived() {
        List<String> names;
        synchronized (this) {
            names = new ArrayList<>(multiBeans.keySet());
        }
        for (String name : names) {
            Object value = valueOf(name);
            if (value != null) {
                if (KeyUtils.isInfoKey(name)) {
                    newInfo(name, value);
                } else {
                    newVal(name, value);
                }
            }
        }
    }

    /** A titled group on the parent's grid, itself laid out on a rows x cols grid. */
    public static JPanel createGroupPane(JPanel parent, String title, int rows, int cols, int row, int col, int rowSpan, int colSpan) {
        JPanel group = new JPanel(new MTGridLayout(rows, cols));
        group.setBorder(BorderFactory.createTitledBorder(title));
        parent.add(group, new MTGridLayoutConstraint(row, col, rowSpan, colSpan));
        return group;
    }
}
