/*
 * Byte variant of the address grouping. Addresses are pushed singly or as ranges, sorted in a set,
 * and joined by calculateAreas into ReadArea spans. The bytes read for each area are stored with
 * pushResult. getResult returns one byte through the address-to-area map. getResultSet assembles a
 * whole address range from every stored area that overlaps it.
 */
package de.cyridex.commons.utils.areaSyncer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

public class ByteAreaSyncer {
    private TreeSet<Integer> addresses = new TreeSet<>();
    private HashSet<ReadArea> areas = new HashSet<>();
    private TreeMap<Integer, ReadArea> areaMap = new TreeMap<>();
    private HashMap<ReadArea, byte[]> results = new HashMap<>();

    private int areaSize;


    public void setAreaSize(int size) {
        this.areaSize = size;
    }

    public void pushAddress(int address) {
        addresses.add(address);
    }

    public void pushAddress(int address, int size) {
        // Adds address through address + size - 1, for example 10, 11 and 12 for size 3. A size of
        // zero or less adds nothing.
        while (size-- > 0)
            addresses.add(address++);
    }

    public void pushResult(ReadArea ra, byte[] result) {
        results.put(ra, result);
    }

    public byte getResult(int address) {
        ReadArea ra = areaMap.get(address);
        byte[] result = results.get(ra);
        return result[address - ra.from];
    }

    public byte[] getResultSet(int from, int to) {
        int retlen = to - from;
        // Positions covered by no stored result stay 0. to must not be below from, or the array
        // length is negative.
        byte[] ret = new byte[retlen];

        for (Map.Entry<ReadArea, byte[]> entry : results.entrySet()) {
            ReadArea area = entry.getKey();
            byte[] data = entry.getValue();

            if (area.getTo() < from || area.getFrom() > to) // unwichtiger werte satz
                continue;

            int srcpos, dstpos;
            if (area.getFrom() < from) { // werte beginn vor dem gesuchten bereich 
                srcpos = from - area.getFrom();
                dstpos = 0;
            } else {
                srcpos = 0;
                dstpos = area.getFrom() - from;
            }

            // Example: from 100, to 110 and an area starting at 96 with 8 bytes give srcpos 4 and
            // dstpos 0. len is then capped at 8 - 4 = 4, which copies the bytes for 100 to 103.
            int len = area.getCount();
            int maxlen1 = retlen - dstpos;
            int maxlen2 = data.length - srcpos;
            if (len > maxlen1)
                len = maxlen1;
            if (len > maxlen2)
                len = maxlen2;

            System.arraycopy(data, srcpos, ret, dstpos, len);
        }
        return ret;
    }

    public void calculateAreas() {
        ReadArea current = null;
        for (int i : addresses) {
            // With areaSize 0, every address gets an area of its own, because the distance from
            // the current start is never negative.
            if (current == null || i - current.from >= areaSize) {
                current = new ReadArea(i, i + 1);
                areas.add(current);
            } else {
                current.to = i + 1;
            }
            areaMap.put(i, current);
        }
    }

    public Set<ReadArea> getAreas() {
        return areas;
    }

    public SortedMap<Integer, ReadArea> getAreaMap() {
        return areaMap;
    }
}
