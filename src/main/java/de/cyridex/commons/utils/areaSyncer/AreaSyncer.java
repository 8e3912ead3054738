/*
 * Groups sorted integer addresses into read areas and serves per-address values from the array
 * stored for each area. Calls run in this order: setAreaSize, pushAddress, calculateAreas,
 * pushResult for each area from getAreas, then getResult.
 */
package de.cyridex.commons.utils.areaSyncer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class AreaSyncer<T> {
    private TreeSet<Integer> addresses = new TreeSet<>();
    private HashSet<ReadArea> areas = new HashSet<>();
    private TreeMap<Integer, ReadArea> areaMap = new TreeMap<>();
    private HashMap<ReadArea, T[]> results = new HashMap<>();

    private int areaSize;


    public void setAreaSize(int size) {
        this.areaSize = size;
    }

    public void pushAddress(int address) {
        addresses.add(address);
    }

    public void pushResult(ReadArea ra, T[] result) {
        results.put(ra, result);
    }

    public T getResult(int address) {
        ReadArea ra = areaMap.get(address);
        T[] result = results.get(ra);
        // The index is the address's offset from the first address of its area.
        return result[address - ra.from];
    }

    public void calculateAreas() {
        ReadArea current = null;
        for (int i : addresses) {
            // An address starts a new area once it lies areaSize or more past the current area's
            // first address. With areaSize 4 and addresses 10, 11, 13, 14, this gives areas 10 to
            // 14 and 14 to 15, with to exclusive and the gap at 12 included.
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

    public Map<Integer, ReadArea> getAreaMap() {
        return areaMap;
    }
}
