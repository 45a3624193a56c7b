/*
 * Starts a service through Launcher and checks what the resulting ServiceBehaviour exposes. This
 * covers its lifecycle followers in order, the follower that is also a tracker dispatcher
 * interceptor, and its comment, UI, info and codebase attributes. It also checks the debouncing
 * configuration handed to the state tracker.
 */
package com.gv.card.service.densite.IFM2T.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gv.card.service.behaviour.api.ServiceBehaviour;
import com.gv.card.service.commons.service.attribute.ServiceAttributeType;
import com.gv.card.service.commons.service.attribute.ServiceCodebase;
import com.gv.card.service.commons.service.attribute.ServiceInfoAttribute;
import com.gv.card.service.commons.service.attribute.ServiceUIAttribute;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.densite.IFM2T.ui.IFM2T_177;
import com.gv.card.service.features.cardprofiles.CardProfilesFeature;
import com.gv.card.service.tracker.api.configuration.StateTrackerDebouncingConfiguration;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTSliderInfo;

import java.util.List;

import org.junit.Test;

import standin.Launcher;

/** The start through the factory the platform finds, and the behaviour's attributes. */
public class IFM2TBehaviourTest {

    @Test
    public void startBuildsFollowersAttributesAndTrackerConfiguration() throws Exception {
        ServiceBehaviour behaviour = Launcher.startService().getBehaviour();

        List<ServiceLifecycleFollower> followers = behaviour.getServiceLifecycleFollowers();
        // The same list instance comes back on a second call, so the followers are built once and
        // not rebuilt per call.
        assertSame(followers, behaviour.getServiceLifecycleFollowers());
        assertEquals("ManualControlFeature", followers.get(0).getInfo());
        assertEquals("IFM-2T topology manager feature", followers.get(11).getInfo());
        assertEquals("RxTxStreamStatisticsFeature", followers.get(followers.size() - 1).getInfo());
        // The total is 14 + 8 + 432 + 2 = 456 followers.
        assertEquals(14 + 8 + 3 * 144 + 2, followers.size());
        assertTrue(followers.get(3) instanceof CardProfilesFeature);
        // The CardProfilesFeature at index 3 is the very object registered as the first dispatcher
        // interceptor, so it both follows the lifecycle and intercepts tracker dispatches.
        assertSame(followers.get(3), behaviour.getTrackerDispatcherInterceptors().get(0));

        assertEquals("Internal Router card", behaviour.getAttributes().getAttribute(ServiceAttributeType.COMMENT).getValue());
        ServiceUIAttribute ui = (ServiceUIAttribute) behaviour.getAttributes().getAttribute(ServiceAttributeType.UI);
        assertEquals(IFM2T_177.class.getName(), ui.getUiClassName());
        ServiceInfoAttribute info = (ServiceInfoAttribute) behaviour.getAttributes().getAttribute(ServiceAttributeType.INFO);
        assertEquals("IFM-2T", info.getCardName());
        // The serial number is a fixed prefix joined to the firmware version from
        // Launcher.CARD_INFO.
        assertEquals("6105-0100-100-" + Launcher.CARD_INFO.getfirmwareVersion(), info.getSerialNumber());
        ServiceCodebase codebase = (ServiceCodebase) behaviour.getAttributes().getAttribute(ServiceAttributeType.CODEBASE);
        assertTrue(codebase.getClasses().contains(IFM2T_177.class));

        // The first tracker configuration entry is the debouncing one.
        StateTrackerDebouncingConfiguration debouncing =
                (StateTrackerDebouncingConfiguration) behaviour.getStateTrackerConfiguration().get(0);
        assertTrue(debouncing.getDebouncedKeys().contains(IFM2TConstants.TIMING_NETWORK_TOLERANCE));
        // A parameter carrying slider info built from 3 and 10.5 must sample 7 values, while a
        // plain string parameter falls back to 2.
        assertEquals(7, debouncing.getSamplingSize(new MTParameter(new MTSliderInfo(3, 10.5))));
        assertEquals(2, debouncing.getSamplingSize(new MTParameter("not a slider")));
    }
}
