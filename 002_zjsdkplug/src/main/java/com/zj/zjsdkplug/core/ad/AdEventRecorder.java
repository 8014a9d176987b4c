/*
 * Keeps daily counters for each ad position, covering starts, loads, exposures, limit hits and
 * errors, and decides from them whether a tier has reached its limits. recordEventDetail and
 * isAdLimited both go through AdRecordStore. AdRecordStore holds records in memory and reads each
 * one once from MMKV or SharedPreferences, whichever KvStorage.useMmkv selects. A record from an
 * earlier day is replaced by an empty one for today, so the counters reset daily. The
 * SharedPreferences handle comes from AdConfigManager's context, so AdConfigManager.init must run
 * before records can be read or stored that way.
 */
package com.zj.zjsdkplug.core.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.zj.zjsdkplug.core.ad.record.AdErrorInfo;
import com.zj.zjsdkplug.core.ad.record.AdErrorRecorder;
import com.zj.zjsdkplug.core.ad.record.AdPlatformCodes;
import com.zj.zjsdkplug.core.ad.record.AdRecord;
import com.zj.zjsdkplug.core.ad.record.AdRecordCounts;
import com.zj.zjsdkplug.util.DateUtil;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.util.KvStorage;
import com.zj.zmmkv.ZMMKV;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventRecorder {

    /**
     * A single enum constant serves as the one shared record store.
     */
    enum AdRecordStore {
        INSTANCE;

        private static final String KV_KEY = "ZJ_AD_KV";
        private static final String SP_KEY = "ZJ_AD_SP";
        /**
         * Records keyed by posId, filled on the first access to each id; an entry is replaced when
         * the date changes.
         */
        private HashMap<String, AdRecord> records;
        private SharedPreferences sp;

        /**
         * Returns the record of today for the ad; first is true when a new day's record was started.
         */
        public Pair<Boolean, AdRecord> getRecord(String adId) {
            Pair<Boolean, AdRecord> result;
            if (this.records == null) {
                this.records = new HashMap<>();
            }
            String today = DateUtil.today();
            if (this.records.containsKey(adId)) {
                AdRecord prev = this.records.get(adId);
                // A cached record from an earlier day is swapped for an empty one. The new record
                // is not written to storage until putRecord is called.
                if (prev != null && today.equals(prev.date)) {
                    result = new Pair<>(false, prev);
                } else {
                    AdRecord nr = createRecord(today);
                    this.records.put(adId, nr);
                    result = new Pair<>(true, nr);
                }
            } else {
                // Only ids not yet in memory are read from storage; a missing or empty stored
                // value starts a new record.
                String text = readString(adId);
                if (TextUtils.isEmpty(text)) {
                    AdRecord nr = createRecord(today);
                    this.records.put(adId, nr);
                    result = new Pair<>(true, nr);
                } else {
                    result = parseRecord(today, text);
                    this.records.put(adId, result.second);
                }
            }
            return result;
        }

        /**
         * If the stored date is not today or the text is not valid JSON, the counts stay at zero
         * and the result is marked as a new day. Error arrays absent from the text stay null.
         */
        private Pair<Boolean, AdRecord> parseRecord(String today, String text) {
            AdRecord rec = createRecord(today);
            boolean newDay = true;
            try {
                JSONObject json = new JSONObject(text);
                newDay = !today.equals(json.optString("date"));
                if (!newDay) {
                    JSONObject recJson = json.optJSONObject("record");
                    if (recJson != null) {
                        rec.counts.startCount = recJson.optInt("s");
                        rec.counts.loadCount = recJson.optInt("l");
                        rec.counts.exposeCount = recJson.optInt("e");
                        rec.counts.limitCount = recJson.optInt("f");
                        JSONObject errJson = recJson.optJSONObject("err");
                        if (errJson != null) {
                            rec.counts.errors.nfList = errJson.optJSONArray("NF");
                            rec.counts.errors.nmList = errJson.optJSONArray("NM");
                            rec.counts.errors.neList = errJson.optJSONArray("NE");
                            rec.counts.errors.blockEndTime = errJson.optLong("BET");
                        }
                    }
                }
            } catch (JSONException t) {
                ErrorUtil.log(t);
            }
            return new Pair<>(Boolean.valueOf(newDay), rec);
        }

        private AdRecord createRecord(String today) {
            AdRecord r = new AdRecord();
            r.date = today;
            r.counts = new AdRecordCounts();
            r.counts.errors = new AdErrorInfo();
            return r;
        }

        /**
         * An empty string from serializeRecord means serialization failed; it is not written, so
         * the previous stored value remains.
         */
        public void putRecord(String adId, AdRecord record) {
            String text = serializeRecord(record);
            if (!TextUtils.isEmpty(text)) {
                if (KvStorage.useMmkv()) {
                    getKvStore().encode(adId, text);
                    return;
                }
                try {
                    SharedPreferences prefs = getPrefs();
                    if (prefs != null) {
                        prefs.edit().putString(adId, text).apply();
                    }
                } catch (Throwable t) {
                    ErrorUtil.log(t);
                }
            }
        }

        /**
         * The short keys must match the keys read in parseRecord. JSONObject.put with a null value
         * removes the key, so a null error list is left out and reads back as null.
         */
        private String serializeRecord(AdRecord record) {
            JSONObject json = new JSONObject();
            String text = "";
            try {
                json.put("date", record.date);
                JSONObject recJson = new JSONObject();
                recJson.put("s", record.counts.startCount);
                recJson.put("l", record.counts.loadCount);
                recJson.put("e", record.counts.exposeCount);
                recJson.put("f", record.counts.limitCount);
                JSONObject errJson = new JSONObject();
                errJson.put("NF", record.counts.errors.nfList);
                errJson.put("NM", record.counts.errors.nmList);
                errJson.put("NE", record.counts.errors.neList);
                errJson.put("BET", record.counts.errors.blockEndTime);
                recJson.put("err", errJson);
                json.put("record", recJson);
                text = json.toString();
            } catch (JSONException t) {
                ErrorUtil.log(t);
            }
            return text;
        }

        /**
         * Opens the MMKV store, moving the old SharedPreferences data into it once.
         */
        private ZMMKV getKvStore() {
            // The has_import flag makes the move happen once. When no SharedPreferences are
            // available yet, the flag stays unset and the import is tried again on the next call.
            // The prefs are cleared after the import so that the old copy is not read again.
            ZMMKV kv = ZMMKV.mmkvWithID(KV_KEY, 1, KV_KEY);
            if (!kv.decodeBool("has_import", false)) {
                SharedPreferences prefs = getPrefs();
                if (prefs != null) {
                    kv.importFromSharedPreferences(prefs);
                    prefs.edit().clear().apply();
                    kv.encode("has_import", true);
                }
            }
            return kv;
        }

        /**
         * Returns null when the id has no stored record or the SharedPreferences cannot be opened.
         */
        private String readString(String adId) {
            if (KvStorage.useMmkv()) {
                return getKvStore().decodeString(adId, null);
            }
            try {
                SharedPreferences prefs = getPrefs();
                return prefs != null ? prefs.getString(adId, null) : null;
            } catch (Throwable t) {
                ErrorUtil.log(t);
                return null;
            }
        }

        /**
         * The handle is cached after the first success. While AdConfigManager has no context, this
         * returns null and tries again on the next call.
         */
        private SharedPreferences getPrefs() {
            if (this.sp == null) {
                Context c = AdConfigManager.getInstance().getContext();
                if (c != null) {
                    try {
                        this.sp = c.getSharedPreferences(SP_KEY, 0);
                    } catch (Throwable t) {
                        ErrorUtil.log(t);
                    }
                }
            }
            return this.sp;
        }
    }

    public static void recordEvent(AdConfig adConfig, int op) {
        recordEventDetail(adConfig, op, 0, null);
    }

    /**
     * Counts an ad event: 0 start, 1 loaded, 2 exposed, 3 limit counter, 4 error.
     */
    public static void recordEventDetail(AdConfig adConfig, int op, int errCode, String msg) {
        if (adConfig == null || TextUtils.isEmpty(adConfig.posId)) {
            Log.d("test", "onSaveAD.. adId is null");
            return;
        }
        // getRecord may hand back a fresh record for a new day, so the first event of each day
        // counts from zero.
        AdRecord adRecord = AdRecordStore.INSTANCE.getRecord(adConfig.posId).second;
        switch (op) {
            case 0:
                adRecord.counts.startCount++;
                break;
            case 1:
                adRecord.counts.loadCount++;
                break;
            case 2:
                adRecord.counts.exposeCount++;
                break;
            case 3:
                adRecord.counts.limitCount++;
                break;
            // Error events go to AdErrorRecorder, which updates the error lists and the block
            // time. With no platform, nothing is recorded, but the record is still written, as it
            // is for any unknown op.
            case 4:
                if (!TextUtils.isEmpty(adConfig.platform)) {
                    AdErrorRecorder.record(adConfig, adRecord.counts.errors, AdPlatformCodes.toErrorType(adConfig.platform, errCode, msg));
                    break;
                }
                break;
        }
        AdRecordStore.INSTANCE.putRecord(adConfig.posId, adRecord);
    }

    /**
     * A tier is limited when its error block time lies in the future or when any positive
     * threshold has been reached. Example: startNum 5 with startCount 5 is limited, while startNum
     * 0 never limits on starts. Exceptions are logged and treated as not limited.
     */
    public static boolean isAdLimited(AdConfig cfg) {
        boolean limited = false;
        try {
            if (cfg == null || TextUtils.isEmpty(cfg.posId)) {
                Log.d("test", "onGetAD.. adId is null");
                return false;
            }
            Pair<Boolean, AdRecord> rec = AdRecordStore.INSTANCE.getRecord(cfg.posId);
            // A record just started for a new day has all counts at zero and no block, so it is
            // never limited.
            if (!rec.first) {
                AdRecordCounts c = rec.second.counts;
                if (c.errors.blockEndTime > System.currentTimeMillis()) {
                    limited = true;
                }
                if (cfg.startNum > 0 && cfg.startNum <= c.startCount) {
                    limited = true;
                }
                if (cfg.loadedNum > 0 && cfg.loadedNum <= c.loadCount) {
                    limited = true;
                }
                if (cfg.exposedNum > 0 && cfg.exposedNum <= c.exposeCount) {
                    limited = true;
                }
                if (cfg.limitNum > 0 && cfg.limitNum <= c.limitCount) {
                    limited = true;
                }
                if (limited) {
                    // Seconds left in the block, negative when only counts caused the limit; the
                    // value is used only in the log line.
                    long bt = (c.errors.blockEndTime - System.currentTimeMillis()) / 1000;
                    Log.e("test", cfg.posId + " limited...bt = " + bt + " s = " + c.startCount + " l = " + c.loadCount + " e = " + c.exposeCount + " f = " + c.limitCount);
                }
            }
            return limited;
        } catch (Throwable t) {
            ErrorUtil.log(t);
        }
        return false;
    }
}
