/*
 * Checks DuplicateAddressValidator across its MAIN and REDUNDANT cell lists and the ALL view over
 * both. getDuplicateAddress returns the repeated text, or an empty string when none is found, and
 * placeholder values do not count as repeats.
 */
package com.gv.card.service.features.laneconfig.ui;

import static com.gv.card.service.features.laneconfig.ui.DuplicateAddressValidator.ValidationType.ALL;
import static com.gv.card.service.features.laneconfig.ui.DuplicateAddressValidator.ValidationType.MAIN;
import static com.gv.card.service.features.laneconfig.ui.DuplicateAddressValidator.ValidationType.REDUNDANT;
import static org.junit.Assert.assertEquals;

import com.gv.card.service.features.guitools.widgets.TextFieldCell;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** The duplicate rules: per group, both groups for ALL, "---" and 0.0.0.0 ignored. */
public class DuplicateAddressValidatorTest {

	@Test
	public void findsDuplicatesPerGroupAndIgnoresPlaceholders() {
		DuplicateAddressValidator validator = new DuplicateAddressValidator();
		validator.setList(MAIN, cells("10.0.0.1", "---", "---", "0.0.0.0", "0.0.0.0"));
		validator.setList(REDUNDANT, cells("10.0.0.9", "10.0.0.1"));
		assertEquals("", validator.getDuplicateAddress(MAIN));
		assertEquals("", validator.getDuplicateAddress(REDUNDANT));
		assertEquals("10.0.0.1", validator.getDuplicateAddress(ALL));

		validator.setList(REDUNDANT, cells("10.0.0.9", "10.0.0.9"));
		assertEquals("10.0.0.9", validator.getDuplicateAddress(REDUNDANT));
		assertEquals("", validator.getDuplicateAddress(MAIN));
	}

	private static List<TextFieldCell> cells(String... values) {
		// Each cell gets the given text and the key name "ip".
		return Arrays.stream(values).map(v -> new TextFieldCell(v, "ip")).collect(Collectors.toList());
	}
}
