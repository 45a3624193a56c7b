package com.gv.card.service.features.laneconfig.ui;

import com.gv.card.service.features.guitools.util.RegexTool;
import com.gv.card.service.features.guitools.widgets.TextFieldCell;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds an IP address that two lane address fields hold. Each LaneAddressingTab hands over its IP
 * fields as the MAIN or the REDUNDANT group; ALL checks both groups together. The "---" a field
 * shows before the card's value and 0.0.0.0 are not addresses.
 */
public class DuplicateAddressValidator {

	/**
	 * The group of fields to check.
	 */
	public enum ValidationType { MAIN, REDUNDANT, ALL }

	private final Map<ValidationType, List<TextFieldCell>> fieldLists =
		new EnumMap<ValidationType, List<TextFieldCell>>(ValidationType.class);

	/**
	 * Keeps the IP fields of one group.
	 *
	 * @param type
	 *            MAIN or REDUNDANT
	 * @param fields
	 *            the IP fields of the group
	 */
	public void setList(final ValidationType type, final List<TextFieldCell> fields) {
		fieldLists.put(type, fields);
	}

	/**
	 * Returns an address that two fields of the group hold (of both groups for ALL).
	 *
	 * @param type
	 *            the group to check
	 * @return the duplicate address, or "" when there is none
	 */
	public String getDuplicateAddress(final ValidationType type) {
		final Set<String> addresses = new HashSet<String>();
		for (final Map.Entry<ValidationType, List<TextFieldCell>> entry : fieldLists.entrySet()) {
			if (type == ValidationType.ALL || type == entry.getKey()) {
				for (final TextFieldCell field : entry.getValue()) {
					final String address = field.getCurrentValue();
					if (isAddress(address) && !addresses.add(address)) {
						return address;
					}
				}
			}
		}
		return "";
	}

	private boolean isAddress(final String text) {
		return RegexTool.IPV4_REGEX_PATTERN.matcher(text).matches()
			&& !RegexTool.IP_ZERO_REGEX_PATTERN.matcher(text).matches();
	}
}
