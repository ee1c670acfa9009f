/*
 * Parses the step query's answer: the first byte counts the days recorded, and getPedoItems turns
 * each following 4-byte group into a PedoItem holding one day's steps.
 */
package com.garbebex.sharkey.core.device.ble.cmd;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 计步应答: the number of days recorded, then 4 bytes of steps per day.
 */
public class PedoResp extends BaseResp {

    public PedoResp(byte[] data) {
        super(data);
    }

    public boolean isRecordEmpty() {
        // No records when the answer is empty or its day count is 0.
        return data.length == 0 || data[0] == 0;
    }

    public List<PedoItem> getPedoItems() {
        List<PedoItem> items = new ArrayList<PedoItem>();
        // The byte count is checked first, so empty data ends the loop before data[0] is read;
        // reading stops at the day count or at the end, e.g. {2, 0,0,0x27,0x10, 0,0,0x03,0xE8}
        // gives 10000 then 1000 steps.
        for (int i = 1; i + 4 <= data.length && items.size() < (data[0] & 0xFF); i += 4) {
            items.add(new PedoItem(((data[i] & 0xFF) << 24) | ((data[i + 1] & 0xFF) << 16)
                    | ((data[i + 2] & 0xFF) << 8) | (data[i + 3] & 0xFF)));
        }
        return items;
    }

    /**
     * 一天的步数
     */
    public static class PedoItem {

        /**
         * One day's step count, built big-endian from four bytes.
         */
        private final int numData;

        PedoItem(int numData) {
            this.numData = numData;
        }

        public int getNumData() {
            return numData;
        }
    }
}
