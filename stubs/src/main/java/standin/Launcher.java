package standin;

import com.gv.card.service.behaviour.api.ServiceBehaviour;
import com.gv.card.service.behaviour.api.ServiceBehaviourFactory;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.commons.service.attribute.ServiceAttribute;
import com.gv.card.service.commons.service.attribute.ServiceAttributeType;
import com.gv.card.service.commons.service.attribute.ServiceInfoAttribute;
import com.gv.card.service.commons.service.attribute.ServiceUIAttribute;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;
import com.miranda.icontrol.panel.MTGenericPanel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ServiceLoader;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Stand-in for the two host programs: the card-service platform (seed the card, start the
 * tracker, find the factory, create the behaviour, configure the tracker, init every follower)
 * and the control-panel client (load the panel class named in the UI attribute, init it with a
 * proxy and show it in a window).
 */
public final class Launcher {

    private static final Logger log = Logger.getLogger(Launcher.class);

    /** The card as the platform sees it. */
    public static final DeviceInformationContainer CARD_INFO = new DeviceInformationContainer("IFM-2T", "2.4.1", "slot-3");

    private final StateTracker tracker;
    private final ServiceBehaviour behaviour;

    private Launcher(StateTracker tracker, ServiceBehaviour behaviour) {
        this.tracker = tracker;
        this.behaviour = behaviour;
    }

    /** The platform's part: everything up to a running service on a freshly seeded card. */
    public static Launcher startService() throws Exception {
        StateTracker tracker = new StateTracker(Card.load("/standin/ifm2t-card.txt"));
        ServiceBehaviourFactory factory = ServiceLoader.load(ServiceBehaviourFactory.class).iterator().next();
        ServiceBehaviour behaviour = factory.create(CARD_INFO, tracker.handlers(),
                observer -> new StatelessEventRegistrationHandler() { });
        tracker.configure(behaviour.getStateTrackerConfiguration(), behaviour.getTrackerDispatcherInterceptors());
        for (ServiceLifecycleFollower follower : behaviour.getServiceLifecycleFollowers()) {
            follower.init();
            log.info("follower " + follower.getInfo());
        }
        for (ServiceAttribute attribute : behaviour.getAttributes().getAttributes()) {
            log.info("attribute " + attribute);
        }
        return new Launcher(tracker, behaviour);
    }

    public StateTracker getTracker() {
        return tracker;
    }

    public ServiceBehaviour getBehaviour() {
        return behaviour;
    }

    /** The client's part: a proxy carrying the card's info from the service attributes. */
    public ClientProxy createProxy() {
        ServiceInfoAttribute info = (ServiceInfoAttribute) behaviour.getAttributes().getAttribute(ServiceAttributeType.INFO);
        Map<String, String> cardInfo = new LinkedHashMap<>();
        cardInfo.put("Name", info.getCardName());
        cardInfo.put("Firmware", CARD_INFO.getfirmwareVersion());
        cardInfo.put("Serial", info.getSerialNumber());
        return new ClientProxy(tracker, cardInfo);
    }

    /** The client's part: loads the panel class the service names and inits it with a proxy. Call on the Swing thread. */
    public MTGenericPanel createPanel() throws Exception {
        ServiceUIAttribute ui = (ServiceUIAttribute) behaviour.getAttributes().getAttribute(ServiceAttributeType.UI);
        MTGenericPanel panel = (MTGenericPanel) Class.forName(ui.getUiClassName()).getDeclaredConstructor().newInstance();
        panel.init(createProxy());
        return panel;
    }

    public static void main(String[] args) throws Exception {
        BasicConfigurator.configure();
        Logger.getRootLogger().setLevel(Level.INFO);
        Launcher launcher = startService();
        SwingUtilities.invokeAndWait(() -> {
            try {
                JFrame frame = new JFrame("IFM-2T");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.getContentPane().add(launcher.createPanel());
                frame.setSize(1000, 720);
                frame.setVisible(true);
            } catch (Exception e) {
                log.error("client", e);
            }
        });
    }
}
