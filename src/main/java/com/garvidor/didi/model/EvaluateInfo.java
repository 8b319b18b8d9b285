/*
 * Evaluation data whose tag groups are laid out in rows for display. buildSortedTags runs
 * splitTagsIntoRows on each EvaluateTagsEntity's tags and stores the rows in mSortedTags. Rows are
 * packed against a width budget of 15, and each tag's width comes from getContentLength, capped at
 * 8.
 */
package com.garvidor.didi.model;

import android.text.TextUtils;

import com.garvidor.didi.analytics.DriverLog;

import java.io.Serializable;
import java.util.ArrayList;

public class EvaluateInfo extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    public int mLevel;
    public String mTitle;
    public String mContent;
    public String mExtra;
    public int mStatus;
    public ArrayList<EvaluateTag> mEvaluatedTags;
    public ArrayList<EvaluateTagsEntity> mEvaluateTags;

    /**
     * Does nothing when mEvaluateTags is null or empty. The split empties each entity's tags list,
     * and tags is transient, so the rows are what persist.
     */
    public void buildSortedTags() {
        if (mEvaluateTags != null
                && !mEvaluateTags.isEmpty()) {
            for (EvaluateTagsEntity entity : mEvaluateTags) {
                entity.mSortedTags = splitTagsIntoRows(entity.tags);
            }
        }
    }

    /**
     * Consumes the given list from the front and removes every tag it places or skips, so the list
     * is empty on return; a null list gives an empty result. index is the width used in the open
     * row, i counts tags consumed, and rowIndex is the slot to fill, where 0 means start a new
     * row.
     */
    public static ArrayList<ArrayList<EvaluateTag>> splitTagsIntoRows(ArrayList<EvaluateTag> orignalTags) {
        ArrayList<ArrayList<EvaluateTag>> allTags = new ArrayList<ArrayList<EvaluateTag>>();
        if (orignalTags != null) {
            ArrayList<EvaluateTag> tags = null;
            int length = orignalTags.size();
            int index = 0;
            int i = 0;
            int rowIndex = 0;

            while (i < length) {
                DriverLog.logInfo("evaluatetagtest", i + "j" + length);
                //剩余空间
                int leftSpace = 15 - index;
                if (orignalTags.size() == 0) {
                    break;
                }

                // Slot 0 saves the previous row and opens a new one with the front tag. A tag with
                // empty content is dropped and leaves no row open.
                if (rowIndex == 0) {
                    if (tags != null) {
                        allTags.add(tags);
                    }
                    tags = new ArrayList<EvaluateTag>();
                    EvaluateTag tag = orignalTags.get(0);
                    if (!TextUtils.isEmpty(tag.mContent)) {
                        index = tag.getContentLength();
                        tags.add(tag);
                        orignalTags.remove(0);
                        i++;
                        rowIndex++;
                        // 所有tag都已添加，保存最后一行
                        if (i == length) {
                            if (tags != null) {
                                allTags.add(tags);
                            }
                        }
                    } else {
                        index = 0;
                        orignalTags.remove(0);
                        i++;
                        tags = null;
                    }

                } else if (rowIndex <= 2) {
                    // Slots 1 and 2 add to the open row. Empty tags are skipped without taking a
                    // slot, and the row is saved if that skip used up the list.
                    EvaluateTag tag = orignalTags.get(0);
                    if (TextUtils.isEmpty(tag.mContent)) {
                        orignalTags.remove(0);
                        i++;
                        // 所有tag都已添加，保存最后一行
                        if (i == length) {
                            allTags.add(tags);
                        }
                        continue;
                    }
                    //判断当前一个tag长度是否不大于剩余空间
                    if (tag.getContentLength() <= leftSpace) {
                        index += tag.getContentLength();
                        tags.add(tag);
                        orignalTags.remove(0);
                        i++;
                        // After a direct add, slot 2 closes the row and slot 1 moves to slot 2.
                        rowIndex = (rowIndex >= 2 ? 0 : 1 + rowIndex);
                        // 所有tag都已添加，保存最后一行
                        if (i == length) {
                            if (tags != null) {
                                allTags.add(tags);
                            }
                        }
                    } else {
                        //寻找长度小于等于剩余空间的最长的tag
                        if (leftSpace > 0) {
                            // Tries widths from leftSpace down to 1 across the whole remaining
                            // list, taking the first tag of the largest width that fits, even one
                            // behind the front. Example: widths 8, 8, 5 give rows [8, 5] and [8].
                            // After the first 8, 7 is left; the second 8 does not fit, but the 5
                            // does.
                            boolean getTag = false;
                            //找合适的tag添加，填充右边空间
                            for (int n = leftSpace; n > 0; n--) {
                                for (int k = 0; k < orignalTags.size(); k++) {
                                    EvaluateTag tag1 = orignalTags.get(k);
                                    String conteng = tag1.mContent;
                                    if (tag1.getContentLength() == n) {
                                        index += tag1.getContentLength();
                                        tags.add(tag1);
                                        orignalTags.remove(k);
                                        i++;
                                        getTag = true;
                                        break;
                                    }
                                }
                                if (getTag) {
                                    // Only slot 2 closes the row here; a tag found from slot 1
                                    // leaves rowIndex at 1.
                                    if (rowIndex >= 2) {
                                        rowIndex = 0;
                                    }
                                    // 所有tag都已添加，保存最后一行
                                    if (i == length) {
                                        if (tags != null) {
                                            allTags.add(tags);
                                        }
                                    }
                                    break;
                                }
                            }
                            if (!getTag) {
                                //如果没有找到合适的tag，开始下一行
                                rowIndex = 0;
                            }
                        } else {
                            //没有剩余空间，开始下一行
                            rowIndex = 0;
                        }
                    }
                }
            }
        }
        return allTags;
    }
}
