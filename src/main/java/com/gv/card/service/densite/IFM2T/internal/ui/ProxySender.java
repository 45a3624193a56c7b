package com.gv.card.service.densite.IFM2T.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * Sends what the user picks on a panel to the card through the owner's proxy; a failure is logged.
 */
final class ProxySender
{

	private static final Logger log = Logger.getLogger(ProxySender.class);

	private ProxySender()
	{
	}

	static void send(MTGenericPanelInterface owner, Key key, Object value)
	{
		try
		{
			owner.getProxy().setParameter(key.name(), "SET", value);
		}
		catch (RemoteException ex)
		{
			log.error("send " + key.name(), ex);
		}
	}
}
