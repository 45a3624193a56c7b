/*
 * Supplies the service behaviour for one router card. It builds the lifecycle features that watch
 * and drive the card's state keys, the state tracker configuration, the tracker interceptors and
 * the service attributes reported for the card. Every feature is wired with the shared
 * state-handler function plus the key constants it reads or writes. The feature list, interceptor
 * list, attributes, profile map and profile feature are built on first request and kept in fields,
 * so later calls return the same objects. The card-profiles feature reaches both the lifecycle
 * list and the interceptor list through that caching, so either getter may be called first.
 */
package com.gv.card.service.densite.IFM2T.service;

import com.gv.card.service.apis.platform.features.StateFeature;
import com.gv.card.service.behaviour.api.ServiceBehaviour;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyUtils;
import com.gv.card.service.commons.service.attribute.ServiceAttribute;
import com.gv.card.service.commons.service.attribute.ServiceAttributeType;
import com.gv.card.service.commons.service.attribute.ServiceAttributes;
import com.gv.card.service.commons.service.attribute.ServiceCodebase;
import com.gv.card.service.commons.service.attribute.ServiceInfoAttribute;
import com.gv.card.service.commons.service.attribute.ServiceUIAttribute;
import com.gv.card.service.commons.utils.ServiceAttributeUtil;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.densite.IFM2T.common.IFM2TCardTokens;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.densite.IFM2T.common.IFM2TFeatureFilter;
import com.gv.card.service.densite.IFM2T.internal.feature.IFM2THealthMonitoringFeature;
import com.gv.card.service.densite.IFM2T.internal.feature.IFM2THealthMonitoringFeature.FanLocation;
import com.gv.card.service.densite.IFM2T.internal.feature.IFM2THealthMonitoringFeature.TemperatureLocation;
import com.gv.card.service.densite.IFM2T.internal.feature.IFM2TTopologyManagerFeature;
import com.gv.card.service.densite.IFM2T.internal.feature.StreamStatusManagerFeature;
import com.gv.card.service.densite.IFM2T.ui.IFM2T_177;
import com.gv.card.service.features.bulkaddressing.BulkAddressingFeature;
import com.gv.card.service.features.cardoptions.CardOptionsFeature;
import com.gv.card.service.features.cardprofiles.CardProfilesFeature;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.features.globalpresets.GlobalPresetsFeature;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.gv.card.service.features.healthmonitoring.HealthMonitoringFeature;
import com.gv.card.service.features.laneconfig.LaneConfigFeature;
import com.gv.card.service.features.lanestatus.LaneStatusFeature;
import com.gv.card.service.features.lanestatus.common.LaneStatusConstants;
import com.gv.card.service.features.loadfactory.LoadFactoryFeature;
import com.gv.card.service.features.manualcontrol.ManualControlFeature;
import com.gv.card.service.features.reference.AlarmBasedReferenceFeature;
import com.gv.card.service.features.reference.common.ReferenceConstants;
import com.gv.card.service.features.routertiming.RouterTimingFeature;
import com.gv.card.service.features.rxtxstreamconfig.RxTxStreamConfigFeature;
import com.gv.card.service.features.rxtxstreamstatistics.RxTxStreamStatisticsFeature;
import com.gv.card.service.features.technicalsupport.TechnicalSupportFeature;
import com.gv.card.service.key.providers.values.ValueConstants;
import com.gv.card.service.tracker.api.configuration.StateTrackerConfiguration;
import com.gv.card.service.tracker.api.configuration.StateTrackerDebouncingConfiguration;
import com.gv.card.service.tracker.api.dispatcher.TrackerDispatcherInterceptor;
import com.gv.card.service.tracker.api.event.client.StatelessEventObserver;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTProfileData;
import com.miranda.icontrol.service.MTSliderInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static com.gv.card.service.densite.IFM2T.common.IFM2TCardTokens.PROFILE_DATA;
import static com.gv.card.service.densite.IFM2T.common.IFM2TCardTokens.PROFILE_EOF;
import static com.gv.card.service.densite.IFM2T.common.IFM2TCardTokens.PROFILE_ID;
import static com.gv.card.service.densite.IFM2T.common.IFM2TCardTokens.PROFILE_OFFSET;
import static com.gv.card.service.densite.IFM2T.common.IFM2TConstants.*;
import static com.gv.card.service.features.lanestatus.common.LaneStatusConstants.LANE_STATUS_FEATURE_LINK;

public class IFM2TBehaviour implements ServiceBehaviour {

    /**
     * Fully qualified name of the UI class, given as a string to the UI attribute in
     * getAttributes; the same class also heads the codebase list.
     */
    private static final String SERVICE_UI_CLASS = "com.gv.card.service.densite.IFM2T.ui.IFM2T_177";

    /**
     * Passed with the firmware version to ServiceAttributeUtil.getSerialNumber to form the serial
     * number in the info attribute.
     */
    private final String MANUFACTURING_PROCESS = "6105-0100-100";

    private final DeviceInformationContainer info;
    /**
     * Turns an observer into a state handler; every feature built below receives this same
     * function.
     */
    private final Function<StateObserver, StateHandler> stateHandler;
    /**
     * Used only by the manual control and card profiles features.
     */
    private final Function<StatelessEventObserver, StatelessEventRegistrationHandler> eventHandler;
    private final UiMetadataProvider uiMetadataProvider;

    /**
     * Null until the first call to getServiceLifecycleFollowers, which then stores its list here.
     */
    private List<ServiceLifecycleFollower> serviceFeatures;
    /**
     * Null until getAttributes first builds the attributes.
     */
    private ServiceAttributes currentAttributes;
    /**
     * Null until getTrackerDispatcherInterceptors first runs.
     */
    private List<TrackerDispatcherInterceptor> interceptors;

    /**
     * Created once by createCardProfilesFeature and held by both the lifecycle list and the
     * interceptor list.
     */
    private CardProfilesFeature cardProfileFeature;
    /**
     * Profile id to label map, built once by getCardProfilesMap and handed to the card profiles
     * feature.
     */
    private Map<Integer, String> cardProfilesMap;

    public IFM2TBehaviour(
            DeviceInformationContainer info, Function<StateObserver, StateHandler> stateHandler,
            Function<StatelessEventObserver, StatelessEventRegistrationHandler> eventHandler,
            UiMetadataProvider uiMetadataProvider
    ) {
        this.info = info;
        this.stateHandler = stateHandler;
        this.eventHandler = eventHandler;
        this.uiMetadataProvider = uiMetadataProvider;
    }

    @Override
    public List<ServiceLifecycleFollower> getServiceLifecycleFollowers() {

        // Returning the cached list means the features are created only once for each behaviour
        // instance.
        List<ServiceLifecycleFollower> list = serviceFeatures;

        if (list != null) {
            return list;
        }

        list = new ArrayList<>();

        // The list keeps the order in which features are added here.
        list.add(createManualControlFeature());
        list.add(createUserPresetsFeature());

        list.add(createLoadFactoryFeature());
        // Goes through the cached factory, so this is the same instance that
        // getTrackerDispatcherInterceptors returns.
        list.add(createCardProfilesFeature());
        list.add(createLaneStatusFeature());
        list.add(createLaneConfigFeature());
        list.add(createTxStreamConfigFeature());
        list.add(createRxStreamConfigFeature());
        list.add(createRouterTimingFeature());
        list.add(createBulkAddressingFeature());
        list.add(createCardOptionsFeature());
        list.add(createTopologyManagerFeature());

        list.add(createReferenceFeature());

        list.add(createIFM2THealthMonitoringFeature());
        // The alarm builder contributes a collection of state features, inserted between health
        // monitoring and stream status.
        list.addAll(createIFM2TAlarmFeatureList());

        list.add(createStreamStatusManagerFeature());

        list.add(createRxStreamStatisticsFeature());

        serviceFeatures = list;

        return serviceFeatures;
    }

    private ServiceLifecycleFollower createCardOptionsFeature() {
        return new CardOptionsFeature(stateHandler, SERIAL_UMBER_CARD_KEY);
    }

    /**
     * Only called while the lifecycle list is first built; a new builder, with new features, would
     * be made on any further call.
     */
    private Collection<StateFeature> createIFM2TAlarmFeatureList() {
        return new IFM2TAlarmFeatureBuilder(info, stateHandler, uiMetadataProvider).getFeatures();
    }

    private CardProfilesFeature createCardProfilesFeature() {
        // Lazy creation gives both callers one instance; the profile map and the four profile
        // token keys are passed straight through.
        if (null == cardProfileFeature) {
            cardProfileFeature = new CardProfilesFeature(info, stateHandler, eventHandler, getCardProfilesMap(), PROFILE_ID, PROFILE_DATA, PROFILE_EOF, PROFILE_OFFSET);
        }
        return cardProfileFeature;
    }

    private ServiceLifecycleFollower createBulkAddressingFeature() {

        // A single rear type passed as the list of redundant rears.
        List<String> redundantRears = Arrays.asList("IFM-2T-RP1");

        // Gets the port, lane and stream counts plus the same lane and stream address keys used by
        // the lane and stream config features, along with the rear type and ST 2022 mode keys.
        return new BulkAddressingFeature(
                stateHandler, PORTS_COUNT, LANES_PER_PORT_COUNT, STREAMS_PER_LANE_COUNT, LANE_IP_ADDRESS, LANE_NETMASK, LANE_GATEWAY,
                TX_STREAM_IP_ADDRESS, TX_STREAM_IP_PORT, RX_STREAM_IGMP_IP_ADDRESS, RX_STREAM_IP_ADDRESS, RX_STREAM_IP_PORT, REAR_TYPE,
                ST2022_MODE_REDUNDANCY, ST2022_MODE_6HD, redundantRears);
    }

    private ServiceLifecycleFollower createRouterTimingFeature() {
        // Receives the tolerance key that getStateTrackerConfiguration debounces, the SD, HD and
        // 3G lock status keys, and the global timing status and alarm keys.
        return new RouterTimingFeature(stateHandler, uiMetadataProvider, TIMING_NETWORK_TOLERANCE, TIMING_LOCK_STATUS_SD, TIMING_LOCK_STATUS_HD, TIMING_LOCK_STATUS_3G, GLOBAL_TIMING_STATUS, ALARM_FEATURE_GLOBAL_TIMING);
    }

    private ServiceLifecycleFollower createLaneConfigFeature() {
        return new LaneConfigFeature(stateHandler, LANE_IP_ADDRESS, LANE_NETMASK, LANE_GATEWAY, LANE_ADDRESS_GROUP);
    }

    private ServiceLifecycleFollower createTxStreamConfigFeature() {
        return new RxTxStreamConfigFeature(stateHandler, TX_STREAM_IP_ADDRESS, TX_STREAM_IP_PORT, TX_STREAM_ADDRESS_GROUP);
    }

    /**
     * The same feature class serves both directions: transmit with IP and port keys, receive with
     * IGMP IP, IP and port keys, each with its own address group.
     */
    private ServiceLifecycleFollower createRxStreamConfigFeature() {
        return new RxTxStreamConfigFeature(stateHandler, RX_STREAM_IGMP_IP_ADDRESS, RX_STREAM_IP_ADDRESS, RX_STREAM_IP_PORT, RX_STREAM_ADDRESS_GROUP);
    }

    private ServiceLifecycleFollower createLaneStatusFeature() {
        // Shares the lane IP address key with the lane config and bulk addressing features and
        // adds the MAC, link, enable and aggregation port keys.
        return new LaneStatusFeature(stateHandler, uiMetadataProvider, LANE_IP_ADDRESS, LANE_IP_STRING, LANE_STATUS_MAC_ADDRESS, LANE_STATUS_MAC_STRING, ALARM_GLOBAL_AGGREGATION_PORT, AGGREGATION_PORT_STATUS, LANE_STATUS_LINK, LANE_ENABLE, LANE_STATUS_FEATURE_LINK);
    }

    @Override
    public List<StateTrackerConfiguration> getStateTrackerConfiguration() {
        // A new list is built on every call; unlike the other getters this result is not cached.
        List<StateTrackerConfiguration> stateTrackerConfiguration = new ArrayList<>();

        Map<Key, Integer> debouncingComponents = new HashMap<>();
        // Only the network tolerance key is debounced, and it is mapped to null rather than to a
        // fixed count.
        debouncingComponents.put(TIMING_NETWORK_TOLERANCE, null);

        StateTrackerDebouncingConfiguration debouncingConfiguration = new StateTrackerDebouncingConfiguration(debouncingComponents)
        {
            // Sampling size follows the slider range of the parameter
            @Override
            protected int getSamplingSizeFromParamInfo(Object paramInfo)
            {
                // Example: a slider parameter with min 0 and max 10 gives a sampling size of 10;
                // min 2 and max 5 gives 3.
                if ((paramInfo instanceof MTParameter) && (((MTParameter) paramInfo).getValue() instanceof MTSliderInfo))
                {
                    MTSliderInfo sliderInfo = (MTSliderInfo) ((MTParameter) paramInfo).getValue();

                    // The difference is cast to int, so equal min and max give 0.
                    return (int) (sliderInfo.max - sliderInfo.min);
                }
                else
                {
                    // Any parameter info that is not an MTParameter holding an MTSliderInfo, null
                    // included, falls back to a size of 2.
                    return 2;
                }
            }
        };

        stateTrackerConfiguration.add(debouncingConfiguration);

        return stateTrackerConfiguration;
    }

    @Override
    public List<TrackerDispatcherInterceptor> getTrackerDispatcherInterceptors() {
        // Because createCardProfilesFeature returns the cached instance, this interceptor is the
        // same object as the card-profiles lifecycle follower, whichever getter runs first.
        if (interceptors == null) {
            interceptors = new ArrayList<>();
            interceptors.add(createCardProfilesFeature());
        }
        return interceptors;
    }

    @Override
    public ServiceAttributes getAttributes() {
        // Attributes are built once; later calls skip the block and return the stored object.
        ServiceAttributes attributes = currentAttributes;
        if (attributes == null) {
            attributes = new ServiceAttributes();
            // The comment text depends on the card name, as chosen in getComment.
            attributes.addAttribute(new ServiceAttribute(ServiceAttributeType.COMMENT, getComment()));
            // The UI attribute names the UI class by string and passes null as its second
            // argument.
            ServiceAttribute uiAttribute = new ServiceUIAttribute(SERVICE_UI_CLASS, null);
            attributes.addAttribute(uiAttribute);
            String sVersion = ServiceAttributeUtil.getServiceVersion(getClass());
            // The serial number is derived from the fixed process string and the card's firmware
            // version.
            String sSerialNumber = ServiceAttributeUtil.getSerialNumber(getManufactoringProcess(), info.getfirmwareVersion());
            // The card name fills both the first and the third argument of the info attribute.
            attributes.addAttribute(new ServiceInfoAttribute(info.getCardName(), sVersion, info.getCardName(), sSerialNumber));
            // The codebase lists the UI class, the key and value helpers, the feature classes and
            // the health monitoring location enums.
            ServiceCodebase codebase = new ServiceCodebase(Arrays.asList(new Class[]{
                    IFM2T_177.class,
                    KeyUtils.class,
                    ValueConstants.class,
                    IFM2TFeatureFilter.class,
                    GlobalPresetsFeature.class,
                    LoadFactoryFeature.class,
                    IFM2TConstants.class,
                    TechnicalSupportFeature.class,
                    LaneConfigFeature.class,
                    RxTxStreamConfigFeature.class,
                    BulkAddressingFeature.class,
                    RouterTimingFeature.class,
                    ManualControlFeature.class,
                    HealthMonitoringFeature.class,
                    CardOptionsFeature.class,
                    GuiUtils.class,

                    ReferenceConstants.class,

                    IFM2THealthMonitoringFeature.class,
                    IFM2THealthMonitoringFeature.TemperatureLocation.class,
                    IFM2THealthMonitoringFeature.FanLocation.class,

                    LaneStatusConstants.class,

                    RxTxStreamStatisticsFeature.class
            }));
            attributes.addAttribute(codebase);
            // Stored so every later call returns this same attributes object.
            currentAttributes = attributes;
        }
        return currentAttributes;
    }

    private String getManufactoringProcess() {
        return MANUFACTURING_PROCESS;
    }

    private String getComment() {
        String cardName = info.getCardName();
        String comment = "";
        // Example: "IFM" yields "GV Matrix Router card"; "IFM-2T" and any other name fall through
        // to "Internal Router card", so the empty initial value is always replaced.
        switch (cardName) {
            case "IFM":
                comment = "GV Matrix Router card";
                break;
            case "IFM-2T":
            default:
                comment = "Internal Router card";
                break;
        }

        return comment;
    }

    private ServiceLifecycleFollower createManualControlFeature() {
        // The only lifecycle feature built here that takes both the state and the event handler
        // without a profile map.
        return new ManualControlFeature(stateHandler, eventHandler, uiMetadataProvider);
    }

    private ServiceLifecycleFollower createTopologyManagerFeature() {
        // The topology manager is keyed by the card's unique id from the device information.
        return new IFM2TTopologyManagerFeature(stateHandler, info.getCardUniqueId());
    }

    private GlobalPresetsFeature createUserPresetsFeature() {
        // Configured with GLOBAL_USER_PRESETS_COUNT presets, the current-preset and preset-name
        // keys, and the two "User"/"USER" label strings.
        GlobalPresetsFeature presetsFeature = new GlobalPresetsFeature(stateHandler, GLOBAL_USER_PRESETS_COUNT, PRESETS_CURRENT_USER_PRESET,
                "User", "USER", PRESETS_NAME);
        // The current-preset alarm key is set after construction rather than passed to the
        // constructor.
        presetsFeature.setCurrentPresetAlarmKey(ALARM_CURRENT_PRESET);
        return presetsFeature;
    }

    private LoadFactoryFeature createLoadFactoryFeature() {
        // Receives the factory alarm, parameter, preset and network keys used to restore factory
        // settings.
        return new LoadFactoryFeature(stateHandler, uiMetadataProvider, FACTORY_ALARM, FACTORY_PARAM, FACTORY_PRESET, FACTORY_NETWORK);
    }

    private AbstractFeature createReferenceFeature() {
        // Reference status is taken from the global reference alarm key.
        return new AlarmBasedReferenceFeature(stateHandler, uiMetadataProvider, ALARM_GLOBAL_REFERENCE);
    }

    private IFM2THealthMonitoringFeature createIFM2THealthMonitoringFeature() {

        // Maps each of the five FPGA temperature locations to its alarm key; a HashMap gives the
        // feature no particular iteration order.
        Map<TemperatureLocation, Key> alarmTemperatureLocationKeys = new HashMap<>();
        alarmTemperatureLocationKeys.put(TemperatureLocation.P1, ALARM_FPGA_TEMPERATURE_P1);
        alarmTemperatureLocationKeys.put(TemperatureLocation.N1, ALARM_FPGA_TEMPERATURE_N1);
        alarmTemperatureLocationKeys.put(TemperatureLocation.N2, ALARM_FPGA_TEMPERATURE_N2);
        alarmTemperatureLocationKeys.put(TemperatureLocation.N3, ALARM_FPGA_TEMPERATURE_N3);
        alarmTemperatureLocationKeys.put(TemperatureLocation.N4, ALARM_FPGA_TEMPERATURE_N4);

        // Maps the three fan locations to their alarm keys in the same way.
        Map<FanLocation, Key> statusFanLocationKeys = new HashMap<>();
        statusFanLocationKeys.put(FanLocation.FAN_1A, FAN_ALARM_1A);
        statusFanLocationKeys.put(FanLocation.FAN_1B, FAN_ALARM_1B);
        statusFanLocationKeys.put(FanLocation.FAN_2, FAN_ALARM_2);

        // Also receives the hardware failure alarm, the global temperature and fan alarm keys and
        // the health monitoring dashboard key.
        return new IFM2THealthMonitoringFeature(stateHandler, uiMetadataProvider, alarmTemperatureLocationKeys,
                ALARM_HARDWARE_FAILURE, statusFanLocationKeys, ALARM_FEATURE_GLOBAL_TEMPERATURE, ALARM_FEATURE_GLOBAL_FAN, DASHBOARD_HEALTH_MONITORING);
    }

    private Map<Integer, String> getCardProfilesMap() {
        if (null != cardProfilesMap) {
            return cardProfilesMap;
        }

        // LinkedHashMap keeps insertion order, so iteration yields All, Current, then User Preset
        // 1 to 5.
        cardProfilesMap = new LinkedHashMap<>();
        cardProfilesMap.put(MTProfileData.ALL_PROFILE, "All");
        cardProfilesMap.put(MTProfileData.CURRENT_PROFILE, "Current");
        cardProfilesMap.put(MTProfileData.USER1_PROFILE, "User Preset 1");
        cardProfilesMap.put(MTProfileData.USER2_PROFILE, "User Preset 2");
        cardProfilesMap.put(MTProfileData.USER3_PROFILE, "User Preset 3");
        cardProfilesMap.put(MTProfileData.USER4_PROFILE, "User Preset 4");
        cardProfilesMap.put(MTProfileData.USER5_PROFILE, "User Preset 5");
        return cardProfilesMap;
    }

    private StreamStatusManagerFeature createStreamStatusManagerFeature() {
        // Pairs the receive and transmit stream status detail keys with their matching report
        // keys.
        return new StreamStatusManagerFeature(stateHandler, RX_STREAM_STATUS_DETAIL, TX_STREAM_STATUS_DETAIL, RX_STREAM_STATUS_REPORT, TX_STREAM_STATUS_REPORT);
    }

    private ServiceLifecycleFollower createRxStreamStatisticsFeature() {

        // Statistics are set up only for receive streams, using the sync bit lock status, stream
        // status alarm, statistics status and sync bit presence alarm keys.
        return new RxTxStreamStatisticsFeature(stateHandler, RX_STREAM_SYNC_BIT_LOCK_STATUS,
                ALARM_RX_STREAM_STATUS, RX_STREAM_STATISTICS_STATUS, ALARM_FEATURE_RX_STREAM_SYNC_BIT_PRESENCE);
    }
}
