/*
 * Reads and writes entries in the Android contacts provider. getContactNumbers finds raw contacts
 * by display name and collects their phone rows, and updateContactNumber and deleteContact build
 * on its result. addContact inserts a new contact with a name row and phone rows in one batch,
 * while updateContactNumbers appends only the missing numbers to a given raw contact, up to a cap.
 * All writes go through applyBatch on the contacts authority; exceptions are caught and printed,
 * and only addContact and updateContactNumbers report the outcome as a boolean.
 */
package com.didichuxing.publicservice.numberprotect.utils;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.numsecurity.track.TrackManager;
import com.didichuxing.publicservice.old.general.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 功能：联系人操作
 */
public class PhoneContactUtils {

    /**
     * Cap on existing plus new phone rows; updateContactNumbers writes nothing when the total
     * would exceed it.
     */
    private static final int MAX_PHONE_NUM = 50;

    /*
     * 联系人的ID(RawContact ID)
     */
    private static final String RAW_CONTACT_ID = "raw_contact_id";
    /**
     * 联系人显示名称
     */
    private static final String RAW_CONTACTS_DISPLAY_NAME = "display_name";
    /**
     * 联系人电话号码的键名
     */
    private static final String PHONE_NUMBER = "data1";
    /**
     * 自定义电话类型的标签
     */
    private static final String PHONE_TYPE_CUSTOM_NAME = "data3";

    /**
     * 电话类型，Android预定义
     */
    private static final String PHONE_TYPE = "data2";

    //app的联系人特征
    private static final String ACCOUNT_TYPE = "account_type";
    private static final String ACCOUNT_NAME = "account_name";
    private static final String MIMETYPE = "mimetype";
    private static final String CONTACT_ID = "contact_id";
    /**
     * Same column data1 as PHONE_NUMBER: in the contacts data table it holds the name on name rows
     * and the number on phone rows, told apart by the mimetype column.
     */
    private static final String DATA_KEY_NAME = "data1";
    private static final String DATA_ID = "_id";

    /**
     * 电话的MIME类型，Android预定义
     */
    private static final String MIMETYPE_PHONE = "vnd.android.cursor.item/phone_v2";

    /**
     * 姓名的MIME类型，Android预定义
     */
    private static final String MIMETYPE_NAME = "vnd.android.cursor.item/name";

    /**
     * 内容提供者确定的地址RawContacts插入数据
     */
    private static final Uri URI_RAW_CONTACTS = ContactsContract.RawContacts.CONTENT_URI;
    /**
     * 内容提供者确定的地址Data插入数据
     */
    private static final Uri URI_DATA = ContactsContract.Data.CONTENT_URI;

    /*
     * 联系人数据的URI（以同步适配器身份调用）
     */
    private static final Uri URI = ContactsContract.Data.CONTENT_URI.buildUpon()
            .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
            .build();

    /**
     * Authority of the contacts provider, passed to every applyBatch call.
     */
    private static final String AUTHORITY = "com.android.contacts";

    private static final String TAG = PhoneContactUtils.class.getSimpleName();


    /**
     * 新增联系人
     * @param context
     * @param name
     * @param phones
     * @return 是否成功
     */
    public static boolean addContact(Context context, String name, List<String> phones) {
        // Builds one batch: a raw contact with null account name and type, a name row, then one
        // phone row per number; for the manager's 36 numbers that is 38 operations. Returns true
        // only if applyBatch throws nothing.
        boolean res = false;

        ContentResolver resolver = context.getContentResolver();

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        ContentProviderOperation operation = ContentProviderOperation.newInsert(URI_RAW_CONTACTS)
                .withValue("account_name", null)
                .withValue("account_type", null)
                .build();
        operations.add(operation);

        // The back reference to index 0 fills in the id produced by the first operation, so this
        // row and the phone rows attach to the new raw contact; the raw-contact insert must stay
        // first.
        operation = ContentProviderOperation.newInsert(URI_DATA)
                .withValueBackReference("raw_contact_id", 0)
                .withValue(MIMETYPE, MIMETYPE_NAME)
                .withValue(DATA_KEY_NAME, name)
                .build();
        operations.add(operation);

        // A null or empty list still inserts the contact, with just its name.
        if (phones != null && phones.size() > 0) {
            for (int i = 0 ; i < phones.size(); i++) {
                // Type 0 is ContactsContract's custom phone type, which uses the label stored in
                // data3.
                operation = ContentProviderOperation.newInsert(URI_DATA)
                        .withValueBackReference("raw_contact_id", 0)
                        .withValue(MIMETYPE, MIMETYPE_PHONE)
                        .withValue(PHONE_TYPE, 0)
                        .withValue(PHONE_TYPE_CUSTOM_NAME, "acme")
                        .withValue(PHONE_NUMBER, phones.get(i))
                        .build();
                operations.add(operation);
            }
        }

        try {
            resolver.applyBatch(AUTHORITY, operations);
            res = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * 根据姓名查找联系人，如果存在重复名字，返回所有匹配联系人的号码
     * @param context
     * @param name
     * @return <CONTACT ID, PHONE LIST>
     */
    public static HashMap<String, List<String>> getContactNumbers(Context context, String name) {
        // Returns null for an empty name and otherwise a map, possibly empty, from raw-contact _id
        // to that contact's phone numbers in row _id order; an exception midway returns whatever
        // was collected before it.
        HashMap<String, List<String>> contactsMap = null;
        Cursor cursor = null;

        if (TextUtils.isEmpty(name)) {
            ProtectUtils.log(TAG + " =========cannot find the contact with the name, name is null or invalid ");
        } else {

            contactsMap = new HashMap<String, List<String>>();
            try {
                PackageManager pkgManager = context.getPackageManager();
                String packageName = context.getApplicationInfo().packageName;
                // Reading requires READ_CONTACTS; without it, or without a PackageManager, the
                // empty map is returned before any query.
                boolean sdCardWritePermission = pkgManager != null && pkgManager.checkPermission(Manifest.permission.READ_CONTACTS, packageName) == PackageManager.PERMISSION_GRANTED;

                if (pkgManager == null || (sdCardWritePermission == false)) {
                    return contactsMap;
                }
                ContentResolver resolver = context.getContentResolver();
                // 获取手机联系人
                cursor = resolver.query(URI_RAW_CONTACTS, new String[]{"_id"}, "display_name=? and contact_id is not null", new String[]{name}, null);

                // Matches raw contacts by exact display name that belong to an aggregate contact;
                // each row's _id becomes a key, so two raw contacts with the same name give a map
                // of size 2.
                if (null != cursor) {
                    while (cursor.moveToNext()) {
                        String contactId = cursor.getString(0);
                        if (contactId != null) {
                            //得到手机号码
                            Cursor phoneCursor = resolver.query(URI_DATA, new String[]{PHONE_NUMBER, MIMETYPE},
                                    RAW_CONTACT_ID + "=?",
                                    new String[]{contactId}, "_id ASC");

                            List<String> phone = new ArrayList<String>();
                            if (phoneCursor != null) {
                                while (phoneCursor.moveToNext()) {
                                    String number = phoneCursor.getString(0);
                                    String type = phoneCursor.getString(1);
                                    // Other row kinds, such as the name row, also use data1, so
                                    // only phone-mimetype rows are kept.
                                    if (MIMETYPE_PHONE.equals(type)) {
                                        phone.add(number);
                                    }
                                }
                                // A raw contact with no phone rows still gets an entry with an
                                // empty list; one whose data query returns null gets no entry.
                                contactsMap.put(contactId, phone);
                                if (phoneCursor != null) {
                                    phoneCursor.close();
                                }
                            }
                        }

                    }


                    CommonUtils.log(TAG + " ===== getContactNumbers ==== " + contactsMap.toString());

                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                Log.d("devlog", "query contacts fail");
                e.printStackTrace();
            }
        }

        return contactsMap;
    }

    /**
     * 更新联系人手机号
     *
     * @param context
     * @param name
     * @param number
     */
    public static void updateContactNumber(Context context, String name, String number) {

        // Adds one number to same-named contacts that lack it, by deleting all of a contact's
        // phone rows and inserting a trimmed list plus the new number; iteration stops at the
        // first contact that already has the number.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
            return;
        }

        HashMap<String, List<String>> contactsMap = getContactNumbers(context, name);
        if (contactsMap == null ||  contactsMap.size() == 0) {
            return;
        }

        Iterator<Map.Entry<String, List<String>>> it = contactsMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry e = (Map.Entry) it.next();
            String contactId = (String) e.getKey();
            List<String> phones = (List<String>) e.getValue();

            if (!phones.contains(number)) {
                // Keeps only the last five existing numbers before appending: with 8 numbers
                // subCount is 3, the first three by _id are dropped, and the contact ends with 6;
                // with 5 or fewer nothing is dropped.
                if (phones.size() >= 6) {
                    int subCount = phones.size() - 5;
                    for (int i = 0; i < subCount; i++) {
                        phones.remove(0);
                    }
                }
                phones.add(number);

                CommonUtils.log(TAG + "  =======updated numbers : " + phones.toString());

                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
                ContentResolver resolver = context.getContentResolver();

                // Deletes through URI, which carries CALLER_IS_SYNCADAPTER=true, as a batch of its
                // own; a failure is only printed, and the insert batch below still runs.
                ContentProviderOperation operation = ContentProviderOperation
                        .newDelete(URI)
                        .withSelection(RAW_CONTACT_ID + "=? AND " + MIMETYPE + "=?",
                                new String[] { contactId, MIMETYPE_PHONE }).build();
                operations.add(operation);

                try {
                    resolver.applyBatch(AUTHORITY, operations);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // Empties the list so the same ArrayList carries only the insert operations.
                operations.remove(operation);

                for(int i = 0; i < phones.size(); i++) {
                    // Rows are inserted with type 0 and no data3 label, unlike the rows addContact
                    // writes.
                    operation = ContentProviderOperation.newInsert(URI)
                            .withValue(RAW_CONTACT_ID, contactId)
                            .withValue(PHONE_TYPE, 0)
                            .withValue(MIMETYPE, MIMETYPE_PHONE)
                            .withValue(PHONE_NUMBER, phones.get(i)).build();

                    operations.add(operation);
                }

                try {
                    resolver.applyBatch(AUTHORITY, operations);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                continue;
            }
            // Reached when this contact already has the number; it ends the whole method, so later
            // entries are not looked at.
            return;
        }

    }

    /**
     * 根据ID插入号码
     * @param context
     * @param contactId
     * @param phones
     * @return
     */
    public static boolean updateContactNumbers(Context context, String contactId, ArrayList<String> phones) {
        // Appends to one raw contact only the numbers it doesn't already have. Returns false when
        // the data query yields no cursor, when the total would pass the cap, or when nothing is
        // new; otherwise it returns true once the insert batch runs without an exception.
        boolean res = false;
        //复制数组，已达到不改变原数组的目的
        ArrayList<String> copy = new ArrayList<String>(phones);
        //0.确保号码不为空
        if (context == null || TextUtils.isEmpty(contactId) || copy == null || copy.size() == 0) {
            return res;
        }

        ContentResolver resolver = context.getContentResolver();


        //1.读取已有的号码
        Cursor phoneCursor = resolver.query(URI_DATA, new String[]{PHONE_NUMBER, MIMETYPE},
                RAW_CONTACT_ID + "=?",
                new String[]{contactId}, "_id ASC");
        if (phoneCursor != null) {

            List<String> orig = new ArrayList<String>();
            while (phoneCursor.moveToNext()) {
                String number = phoneCursor.getString(0);
                String type = phoneCursor.getString(1);
                if (MIMETYPE_PHONE.equals(type)) {
                    orig.add(number);
                }
            }

            if (phoneCursor != null) {
                phoneCursor.close();
            }

            int count0 = orig.size();

            int count1 = copy.size();

            Iterator<String> iterator = copy.iterator();
            while (iterator.hasNext()) {
                if (orig.contains(iterator.next())) {
                    iterator.remove();
                }
            }

            // Example: a contact with 5 phone rows, 3 of which are in a requested list of 36,
            // gives count0 5, a copy of 33 and count3 2.
            int count3 = count0 - (count1 - copy.size());
            Log.i(TAG, "updateContactNumbers，原有号码 = " + count0 + ", 原有不同号码 = " + count3 + ", 需要新增号码 = " + copy.size());
            //埋点：tone_p_x_action_contactscell_ck，记录用户原联系人
            //cell_count：原联系人号码数
            //cell_unknown_count：原联系人号码数 - (传入号码数 -不重复的传入号码数)
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("cell_count", "" + count0);
            map.put("cell_unknown_count", "" + count3);
            TrackManager.trackEvent("tone_p_x_action_contactscell_ck", "", map);

            // Compares new plus all existing rows against the cap: 33 new plus 5 existing is 38,
            // within 50; above 50 nothing is written and false is returned.
            if (copy.size() + count0 <= MAX_PHONE_NUM)  {
                Log.i(TAG, "updateContactNumbers，号码并集数量小于等于上限 " + MAX_PHONE_NUM);
                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

                for (int i = 0; i < copy.size(); i++) {
                    ContentProviderOperation operation = ContentProviderOperation.newInsert(URI)
                            .withValue(RAW_CONTACT_ID, contactId)
                            .withValue(PHONE_TYPE, 0)
                            .withValue(MIMETYPE, MIMETYPE_PHONE)
                            .withValue(PHONE_NUMBER, copy.get(i)).build();

                    operations.add(operation);
                }


                try {
                    // When every requested number already exists, no operations are built and
                    // false is returned even though nothing is missing.
                    if (operations != null && operations.size() > 0) {
                        resolver.applyBatch(AUTHORITY, operations);
                        res = true;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }
        }

        return res;
    }

    /**
     * 根据姓名删除联系人
     * @param context
     * @param name
     */
    @Deprecated
    public static void deleteContact(Context context, String name) {

        // For each raw contact with that name, deletes all of its data rows in a separate batch;
        // the raw-contact row itself stays, unlike in deleteContactById.
        if (context == null) {
            return;
        }

        HashMap<String, List<String>> contactsMap = getContactNumbers(context, name);
        if (contactsMap == null || contactsMap.size() == 0) {
            return;
        }

        Iterator<Map.Entry<String, List<String>>> it = contactsMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry e = (Map.Entry)  it.next();
            String contactId = (String) e.getKey();
            ArrayList<String> phones = (ArrayList<String>) e.getValue();
            if (phones == null) {
                continue;
            }
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

            ContentResolver resolver = context.getContentResolver();


            ContentProviderOperation operation = ContentProviderOperation
                    .newDelete(URI)
                    .withSelection(RAW_CONTACT_ID + "=?",
                            new String[] { contactId }).build();
            operations.add(operation);

            ProtectUtils.log(TAG + " ============== delete contact : " + name);

            try {
                resolver.applyBatch(AUTHORITY, operations);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

    }

    /**
     * 根据联系人ID删除所有相关数据
     * @param context
     * @param contactId
     */
    @Deprecated
    public static void deleteContactById(Context context, String contactId) {
        // Deletes the contact's data rows and then its raw-contact row, in that order and in one
        // batch; failures are only printed.
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        ContentResolver resolver = context.getContentResolver();
        ContentProviderOperation operationData = ContentProviderOperation.newDelete(URI)
                .withSelection(RAW_CONTACT_ID + "=?", new String[] { contactId })
                .build();
        operations.add(operationData);
        ContentProviderOperation operationRawContacts = ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                .withSelection(ContactsContract.RawContacts._ID + "=" + contactId, null)
                .build();
        operations.add(operationRawContacts);
        try {
            resolver.applyBatch(AUTHORITY, operations);
        } catch(Exception e2) {
            e2.printStackTrace();
        }
    }


}
