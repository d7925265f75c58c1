/*
 * Records wall-clock timestamps at the stages of starting playback and logs the elapsed time
 * between stages. On the render-end mark it appends one comma-separated row of costs to a file in
 * the app's external files directory. All state is static, so only one sequence of marks is
 * tracked at a time. The marks expect markStart first, then markPreTime, markPlayerStart and
 * markPrepareEnd, before markRenderEndAndSave; a skipped mark leaves its timestamp at 0 or at a
 * previous run's value.
 */
package com.briretec.player.util;

import com.taobao.selvodor.GlobalConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class CostTracker {

    /**
     * Written as the first CSV column and cleared after the first saved row, so only that row
     * reads true.
     */
    private static boolean enabled = true;
    private static long preTime;
    private static long playerStartTime;
    private static long startTime;
    private static long prepareEndTime;
    private static long lastEventTime;
    private static long renderAvailableTime;
    private static long renderEndTime;
    /**
     * Written into the CSV row as given; it stays empty until setDataCost is called.
     */
    private static String dataCost = "";
    private static long probeCost;

    public static void markPreTime() {
        preTime = System.currentTimeMillis();
        PlayerLog.logInfo("player-cost", "pre cost = " + (preTime - startTime));
    }

    public static void markStart() {
        startTime = System.currentTimeMillis();
    }

    public static void markPlayerStart() {
        playerStartTime = System.currentTimeMillis();
        PlayerLog.logInfo("player-cost", "onPlayerStart cost = " + (playerStartTime - startTime));
    }

    public static void markLastEvent() {
        lastEventTime = System.currentTimeMillis();
    }

    public static void markRenderAvailable() {
        renderAvailableTime = System.currentTimeMillis();
        PlayerLog.logInfo("player-cost", "onRenderAvailable cost = " + (renderAvailableTime - preTime));
    }

    public static void markPrepareEnd() {
        prepareEndTime = System.currentTimeMillis();
        PlayerLog.logInfo("player-cost", "onPrepareEnd cost = " + (prepareEndTime - startTime));
    }

    public static void markRenderEndAndSave() {
        renderEndTime = System.currentTimeMillis();
        PlayerLog.logInfo("player-cost", "onRenderEnd cost = " + (renderEndTime - prepareEndTime));
        PlayerLog.logInfo("player-cost", "total cost = " + (renderEndTime - preTime));

        // Example: start 1000, pre 1050, playerStart 1100, prepareEnd 1400 and renderEnd 1600 give
        // "true,50,0,<dataCost>,<probeCost>,400,200,550". The third column is always 0.
        String data = new StringBuilder().append(enabled).append(",")
                .append(playerStartTime - preTime).append(",")
                .append(0).append(",")
                .append(dataCost).append(",")
                .append(probeCost).append(",")
                .append(prepareEndTime - startTime).append(",")
                .append(renderEndTime - prepareEndTime).append(",")
                .append(renderEndTime - preTime).toString();
        PlayerLog.logInfo("player-cost", "data = " + data);
        writeCsv(data);
        enabled = false;
    }

    public static void setProbeCost(long probeCost) {
        CostTracker.probeCost = probeCost;
        PlayerLog.logInfo("player-cost", "probeCost cost = " + probeCost);
    }

    public static void setDataCost(String dataCost) {
        CostTracker.dataCost = dataCost;
        PlayerLog.logInfo("player-cost", "dataCost cost = " + dataCost);
    }

    private static void writeCsv(String data) {
        try {
            // The file goes in a data subfolder of the external files directory. The header is
            // written only when the file is new, and each call appends one line. An IOException is
            // printed and swallowed.
            File file = new File(GlobalConfig.getApplication().getExternalFilesDir(null), "/data/player_cost.csv");
            File dir = new File(GlobalConfig.getApplication().getExternalFilesDir(null), "/data");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileWriter fileWriter;
            if (!file.exists()) {
                file.createNewFile();
                fileWriter = new FileWriter(file, true);
                fileWriter.append("isCooled,uiCost,playerStartCost,dataCost,probeCost,prepareCost,renderCost,totalCost");
                fileWriter.append("\n");
            } else {
                fileWriter = new FileWriter(file, true);
            }
            fileWriter.append(data);
            fileWriter.append("\n");
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
