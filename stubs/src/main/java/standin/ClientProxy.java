/*
 * Adapts the tracker for a panel: sets go to clientSet, gets wrap any non-null value in an
 * MTParameter, and each processor is fed on the Swing thread.
 */
package standin;

import com.gv.card.service.commons.key.KeyUtils;
import com.miranda.icontrol.beans.ProxyProcessor;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTServiceProxy;

import java.util.Collections;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Stand-in for the control-panel client's proxy to the service: SETs and GETs go through the
 * state tracker, and every change is pushed to the bound processors on the Swing thread.
 */
public class ClientProxy implements MTServiceProxy {

    private static final Logger log = Logger.getLogger(ClientProxy.class);

    private final StateTracker tracker;
    private final Map<String, String> cardInfo;

    public ClientProxy(StateTracker tracker, Map<String, String> cardInfo) {
        this.tracker = tracker;
        this.cardInfo = Collections.unmodifiableMap(cardInfo);
    }

    @Override
    public void setParameter(String name, String command, Object value) {
        log.info("client " + command + " " + name + " = " + value);
        tracker.clientSet(name, value);
    }

    @Override
    public Object getParameter(String name) {
        Object value = tracker.get(name);
        return value == null ? null : new MTParameter(value);
    }

    @Override
    public void addProxyProcessor(ProxyProcessor processor) {
        tracker.addClient((name, value) -> SwingUtilities.invokeLater(() -> {
            if (KeyUtils.isInfoKey(name)) {
                processor.newInfo(name, value);
            } else {
                processor.newVal(name, value);
            }
        }));
    }

    @Override
    public Map<String, String> getCardInfo() {
        return cardInfo;
    }
}
