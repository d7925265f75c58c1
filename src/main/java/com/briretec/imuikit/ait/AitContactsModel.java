package com.briretec.imuikit.ait;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The users mentioned ("@name") in the input text, one {@link AitBlock} per user id with every
 * place the mention occurs. Kept with the input draft as JSON.
 */
public class AitContactsModel {
    private final Map<String, AitBlock> blocks = new LinkedHashMap<>();

    public void addAitMember(String uid, String name, String role, boolean isAll, int start) {
        AitBlock block = blocks.get(uid);
        if (block == null) {
            block = new AitBlock(name, uid, role, isAll);
            blocks.put(uid, block);
        }
        block.addSegment(start);
    }

    public boolean contains(String uid) {
        AitBlock block = blocks.get(uid);
        return block != null && block.valid();
    }

    public AitBlock getBlock(String uid) {
        return blocks.get(uid);
    }

    /** Text typed at start shifts or breaks the mentions after it. */
    public void onInsertText(int start, String text) {
        for (AitBlock block : blocks.values()) {
            block.moveRight(start, text);
        }
    }

    /** length chars deleted before end remove or break the mentions there. */
    public void onDeleteText(int end, int length) {
        for (AitBlock block : new ArrayList<>(blocks.values())) {
            block.moveLeft(end, length);
        }
        blocks.values().removeIf(b -> !b.valid());
    }

    /** The users still mentioned (their mention is intact somewhere). */
    public List<AitBlock> getValidBlocks() {
        List<AitBlock> list = new ArrayList<>();
        for (AitBlock block : blocks.values()) {
            if (block.valid()) {
                list.add(block);
            }
        }
        return list;
    }

    public void reset() {
        blocks.clear();
    }

    public String getAitBlocksJson() {
        return JSON.toJSONString(getValidBlocks());
    }

    public static AitContactsModel createModelFromJson(String json) {
        AitContactsModel model = new AitContactsModel();
        if (json == null || json.isEmpty()) {
            return model;
        }
        try {
            List<AitBlock> list = JSON.parseArray(json, AitBlock.class);
            if (list != null) {
                for (AitBlock block : list) {
                    if (block != null && block.uid != null) {
                        model.blocks.put(block.uid, block);
                    }
                }
            }
        } catch (Exception e) {
            // A damaged draft just loses its mentions.
        }
        return model;
    }
}
