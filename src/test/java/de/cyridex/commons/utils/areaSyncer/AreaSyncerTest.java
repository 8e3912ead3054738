/*
 * Tests grouping scattered addresses into read areas and mapping read results back to single
 * addresses, for both the generic AreaSyncer and the byte-based ByteAreaSyncer. Each test pushes
 * addresses, calculates areas, fills every area with values derived from its addresses, and then
 * reads results back by address.
 */
package de.cyridex.commons.utils.areaSyncer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class AreaSyncerTest {

    /**
     * Collects each area as from to to in a sorted map, so the comparison does not depend on the
     * order of getAreas.
     */
    private static Map<Integer, Integer> bounds(Iterable<ReadArea> areas) {
        Map<Integer, Integer> ret = new TreeMap<>();
        for (ReadArea ra : areas)
            ret.put(ra.getFrom(), ra.getTo());
        return ret;
    }

    @Test
    void groupsAddressesAndReturnsResults() {
        AreaSyncer<String> syncer = new AreaSyncer<>();
        syncer.setAreaSize(4);
        for (int address : new int[] { 9, 0, 3, 1, 5 })
            syncer.pushAddress(address);
        syncer.calculateAreas();
        // With area size 4, addresses 0, 1 and 3 fit in [0,4); 5 and 9 each get a one-address
        // area, because an area starts at the lowest remaining address and 9 lies beyond 5 + 4.
        assertEquals(Map.of(0, 4, 5, 6, 9, 10), bounds(syncer.getAreas()));

        for (ReadArea ra : syncer.getAreas()) {
            String[] values = new String[ra.getCount()];
            for (int i = 0; i < values.length; i++)
                values[i] = "v" + (ra.getFrom() + i);
            syncer.pushResult(ra, values);
        }
        assertEquals("v3", syncer.getResult(3));
        assertEquals("v9", syncer.getResult(9));
    }

    @Test
    void assemblesByteRangesFromAreas() {
        ByteAreaSyncer syncer = new ByteAreaSyncer();
        syncer.setAreaSize(4);
        // Six addresses from 10 to 15 are split by the area size 4 into [10,14) and [14,16); 20
        // gets its own area.
        syncer.pushAddress(10, 6);
        syncer.pushAddress(20);
        syncer.calculateAreas();
        assertEquals(Map.of(10, 14, 14, 16, 20, 21), bounds(syncer.getAreas()));

        for (ReadArea ra : syncer.getAreas()) {
            byte[] data = new byte[ra.getCount()];
            for (int i = 0; i < data.length; i++)
                data[i] = (byte) (ra.getFrom() + i);
            syncer.pushResult(ra, data);
        }
        assertEquals(15, syncer.getResult(15));
        // One byte per address in [12,21), nine in all; addresses 16 to 19 were never read and
        // come back as 0.
        assertArrayEquals(new byte[] { 12, 13, 14, 15, 0, 0, 0, 0, 20 }, syncer.getResultSet(12, 21));
    }
}
