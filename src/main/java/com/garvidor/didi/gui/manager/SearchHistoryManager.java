/*
 * Keeps a short list of recent search destinations for each of three usages: free ride, on board,
 * and empty car. The lists live in one SearchHistroy object, which is read from the file
 * "SearchHistoryNew" when the manager is built. addHistory puts an entry at the front, moving an
 * older entry with the same coordinate or dropping the oldest entry to stay within the cap. It
 * then writes the whole object back to the file. getHistory hands out copies, so callers cannot
 * change the stored lists directly.
 */
package com.garvidor.didi.gui.manager;

import com.garvidor.didi.gui.SearchActivity.SearchUsageCode;
import com.garvidor.didi.model.SearchHistroy;
import com.garvidor.didi.model.SearchPoi;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.FileUtil2;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryManager {

    /**
     * Caps per list: 10 free-ride entries, and 1 entry each for on-board and empty-car.
     */
    private final int freeRideLimit = 10;
    private final int onBoardLimit = 1;
    private final int emptyCarLimit = 1;

    /**
     * Never null after construction, because loadHistory falls back to an empty object.
     */
    private SearchHistroy history;

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialisation
     * makes that thread-safe. Each direct constructor call also reads the file again.
     */
    private static class SingletonHolder {
        private static final SearchHistoryManager INSTANCE = new SearchHistoryManager();
    }

    public SearchHistoryManager() {
        loadHistory();
    }

    public static final SearchHistoryManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns null when no history is loaded or useCode is none of the three usages. Otherwise it
     * returns a new list with the same entries in the same order.
     */
    public List<SearchPoi> getHistory(SearchUsageCode useCode) {

        List<SearchPoi> result = null;
        List<SearchPoi> datas = null;

        if (history != null) {

            if (SearchUsageCode.FREERIDE_DEST == useCode) {
                datas = history.mFreeRidePois;
            } else if (SearchUsageCode.ON_BOARD_DEST == useCode) {
                datas = history.mOnBoardPois;
            } else if (SearchUsageCode.EMPTY_CAR_DEST == useCode) {
                datas = history.mEmptyCarPois;
            }

            if (datas != null) {
                result = new ArrayList<SearchPoi>(datas);
            }
        }

        return result;
    }

    /**
     * poi is changed in place: its maxCount is set to the history fetch-type value before it is
     * stored.
     */
    public void addHistory(SearchUsageCode useCode, SearchPoi poi) {

        int index = indexOfPoi(useCode, poi);

        poi.maxCount = SearchPoi.FetchType.kFetchTypeHistory.getValue();

        // A repeat is moved to the front, and the list size does not change. Example: [A, B, C]
        // plus a B at the same coordinate gives [B, A, C].
        if (index > -1) {
            if (SearchUsageCode.FREERIDE_DEST == useCode) {
                history.mFreeRidePois.remove(index);
                history.mFreeRidePois.add(0, poi);
            } else if (SearchUsageCode.ON_BOARD_DEST == useCode) {
                history.mOnBoardPois.remove(index);
                history.mOnBoardPois.add(0, poi);
            } else if (SearchUsageCode.EMPTY_CAR_DEST == useCode) {
                history.mEmptyCarPois.remove(index);
                history.mEmptyCarPois.add(0, poi);
            }
        } else {
            // A new entry removes the last, oldest item once the list is at its cap, then goes in
            // at 0. Example: a free-ride list of 10 drops its 10th item and still holds 10 after
            // the insert.
            if (SearchUsageCode.FREERIDE_DEST == useCode) {
                int size = history.mFreeRidePois.size();
                if (size >= freeRideLimit) {
                    history.mFreeRidePois.remove(size - 1);
                }
                history.mFreeRidePois.add(0, poi);
            } else if (SearchUsageCode.ON_BOARD_DEST == useCode) {
                int size = history.mOnBoardPois.size();
                if (size >= onBoardLimit) {
                    history.mOnBoardPois.remove(size - 1);
                }
                history.mOnBoardPois.add(0, poi);
            } else if (SearchUsageCode.EMPTY_CAR_DEST == useCode) {
                int size = history.mEmptyCarPois.size();
                if (size >= emptyCarLimit) {
                    history.mEmptyCarPois.remove(size - 1);
                }
                history.mEmptyCarPois.add(0, poi);
            }
        }

        // Written to the file after every call, even when useCode matched no list.
        saveHistory();
    }

    /**
     * Matching uses DeviceInfoUtil.isSameCoordinate on lat and lng, not object equality, and the
     * first match wins. Indexes found in the copy from getHistory are valid for the stored list
     * because the copy keeps its order.
     */
    private int indexOfPoi(SearchUsageCode useCode, SearchPoi target) {

        if (target == null) {
            return -1;
        }

        List<SearchPoi> history = getHistory(useCode);
        double lat = target.lat;
        double lng = target.lng;

        if (history != null) {
            int size = history.size();
            for (int i = 0; i < size; i++) {
                SearchPoi poi = history.get(i);
                if (DeviceInfoUtil.isSameCoordinate(lat, lng, poi.lat, poi.lng)) {
                    return i;
                }
            }
        }
        return -1;
    }


    //====================================
    //持久化
    //====================================
    private  void loadHistory() {

        // A missing or unreadable file, or an object of another type, leaves history null, and the
        // check below then starts an empty history.
        Object obj = FileUtil2.deserialize(FileUtil2.readFileBytes("SearchHistoryNew"));
        if (obj != null) {
            if (obj instanceof SearchHistroy) {
                history = (SearchHistroy)obj;
            }
        }

        if (history == null) {
            history = new SearchHistroy();
        }
    }

    private void saveHistory() {
        if (history != null) {
            // The whole history object is serialised and replaces the file's contents.
            byte[] buffers = FileUtil2.serialize(history);
            FileUtil2.writeBytesToFile(buffers, "SearchHistoryNew");
        }
    }

}
