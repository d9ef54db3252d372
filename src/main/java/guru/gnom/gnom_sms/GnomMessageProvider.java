/*
 * Exposes messenger and Telegram actions to other apps through content-provider queries: the URI
 * path chooses the action, and the query arguments carry its inputs rather than filter clauses.
 * query matches the URI, runs the action, often on a worker thread it waits on through a shared
 * one-element String array, and packs the outcome into a Bundle set as extras on an ExtrasCursor.
 * In that Bundle, "r" is the status code, "e" the error text, "v" a JSON value and "track" a step
 * log. Most actions hold the static lock for their whole run, so those actions proceed one at a
 * time. getType builds MIME strings from the same path table, and insert, update and delete throw.
 */
package guru.gnom.gnom_sms;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import guru.gnom.gnom_sms.automation.MainSettingsActivity;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.drinkless.tdlib.TdApi;
import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.ExtrasCursor;
import unnamed.FileSendTask;
import unnamed.HistoryTask;
import unnamed.MessengerTask;
import unnamed.PhoneLookupTask;
import unnamed.PreferenceUtils;
import unnamed.TaskRunnable;
import unnamed.TelegramManager;
import unnamed.TgSendWorker;

public class GnomMessageProvider extends ContentProvider {

    /**
     * Shared by query and sendAutoTgMessage so that sends, lookups and history reads run one at a
     * time. Being static, it covers every instance of this provider. Because it is reentrant, a
     * thread that already holds it can still enter sendAutoTgMessage without blocking itself.
     */
    public final static ReentrantLock lock = new ReentrantLock();
    /**
     * Each action has two codes. The plain one matches the bare path, and the one ending in 1
     * matches the path plus a numeric segment. query treats both codes the same way, while getType
     * uses them to choose between the dir and item MIME prefixes.
     */
    private static final int URI_SEND_MESSENGER_TEXT_CODE = 15;
    private static final int URI_SEND_MESSENGER_TEXT_CODE1 = 16;
    private static final int URI_SEND_MESSENGER_IMAGE_CODE = 31;
    private static final int URI_SEND_MESSENGER_IMAGE_CODE1 = 32;
    private static final int URI_SET_PARAM_CODE = 17;
    private static final int URI_SET_PARAM_CODE1 = 18;
    private static final int URI_GET_CONTACT_MESSENGER_CODE = 13;
    private static final int URI_GET_CONTACT_MESSENGER_CODE1 = 14;

    private static final int URI_TELEGRAM_PERM_CODE = 19;
    private static final int URI_TELEGRAM_PERM_CODE1 = 20;

    private static final int URI_AUTOMATION_PERM_CODE = 11;
    private static final int URI_AUTOMATION_PERM_CODE1 = 12;

    private static final int URI_TELEGRAM_GET_USER_CODE = 21;
    private static final int URI_TELEGRAM_GET_USER_CODE1 = 22;

    private static final int URI_TELEGRAM_GET_USER_BY_ID_CODE = 23;
    private static final int URI_TELEGRAM_GET_USER_BY_ID_CODE1 = 24;

    private static final int URI_TELEGRAM_GET_CHATS_CODE = 25;
    private static final int URI_TELEGRAM_GET_CHATS_CODE1 = 26;

    private static final int URI_TELEGRAM_SEND_CODE = 27;
    private static final int URI_TELEGRAM_SEND_CODE1 = 28;

    private static final int URI_TELEGRAM_GET_MESSAGES_CODE = 29;
    private static final int URI_TELEGRAM_GET_MESSAGES_CODE1 = 30;

    /**
     * Authority under which every path below is registered; getType also places it inside the
     * returned MIME strings.
     */
    private static final String MESSENGER_AUTHORITY = "guru.gnom.gnom_sms.providers";
    private static final String SEND_MESSENGER_TEXT_URI_PATH = "send_messenger";
    private static final String SEND_MESSENGER_IMAGE_URI_PATH = "send_messenger_files";
    private static final String SET_PARAM_URI_PATH = "set_param";
    private static final String GET_CONTACT_MESSENGER_URI_PATH = "get_messenger_contact";
    private static final String TELEGRAM_PERM_URI_PATH = "tg_perm";
    private static final String TELEGRAM_GET_USER_URI_PATH = "tg_get_user_by_phone";
    private static final String TELEGRAM_GET_USER_BY_ID_PATH = "tg_get_user_by_id";
    private static final String TELEGRAM_GET_CHATS_PATH = "tg_get_last_contacts";
    private static final String TELEGRAM_SEND_PATH = "tg_send";
    private static final String TELEGRAM_GET_MESSAGES_PATH = "tg_get_messages";

    private static final String AUTOMATION_PERM_URI_PATH = "automation_perms";

    /**
     * Starts from NO_MATCH, so a URI outside the table matches as -1, and query rejects it with
     * IllegalArgumentException.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The "/#" pattern accepts only a numeric last segment, so a URI such as .../tg_send/abc
        // matches nothing, while .../tg_send/5 matches the item code.
        uriMatcher.addURI(MESSENGER_AUTHORITY, AUTOMATION_PERM_URI_PATH, URI_AUTOMATION_PERM_CODE);
        uriMatcher.addURI(MESSENGER_AUTHORITY, AUTOMATION_PERM_URI_PATH + "/#", URI_AUTOMATION_PERM_CODE1);
        uriMatcher.addURI(MESSENGER_AUTHORITY, GET_CONTACT_MESSENGER_URI_PATH, URI_GET_CONTACT_MESSENGER_CODE);
        uriMatcher.addURI(MESSENGER_AUTHORITY, GET_CONTACT_MESSENGER_URI_PATH + "/#", URI_GET_CONTACT_MESSENGER_CODE1);
        uriMatcher.addURI(MESSENGER_AUTHORITY, SEND_MESSENGER_TEXT_URI_PATH, URI_SEND_MESSENGER_TEXT_CODE);
        uriMatcher.addURI(MESSENGER_AUTHORITY, SEND_MESSENGER_TEXT_URI_PATH + "/#", URI_SEND_MESSENGER_TEXT_CODE1);
        uriMatcher.addURI(MESSENGER_AUTHORITY, SET_PARAM_URI_PATH, URI_SET_PARAM_CODE);
        uriMatcher.addURI(MESSENGER_AUTHORITY, SET_PARAM_URI_PATH + "/#", URI_SET_PARAM_CODE1);
        uriMatcher.addURI(MESSENGER_AUTHORITY, TELEGRAM_PERM_URI_PATH, URI_TELEGRAM_PERM_CODE);
        uriMatcher.addURI(MESSENGER_AUTHORITY, TELEGRAM_PERM_URI_PATH + "/#", URI_TELEGRAM_PERM_CODE1);

        uriMatcher.addURI(MESSENGER_AUTHORITY, TELEGRAM_GET_USER_URI_PATH, URI_TELEGRAM_GET_USER_CODE);
        uriMatcher.addURI(MESSENGER_AUTHORITY, TELEGRAM_GET_USER_URI_PATH + "/#", URI_TELEGRAM_GET_USER_CODE1);
        uriMatcher.addURI(MESSENGER_AUTHORITY, SEND_MESSENGER_IMAGE_URI_PATH, URI_SEND_MESSENGER_IMAGE_CODE);
        uriMatcher.addURI(MESSENGER_AUTHORITY, SEND_MESSENGER_IMAGE_URI_PATH + "/#", URI_SEND_MESSENGER_IMAGE_CODE1);

        uriMatcher.addURI(MESSENGER_AUTHORITY, TELEGRAM_GET_USER_BY_ID_PATH, URI_TELEGRAM_GET_USER_BY_ID_CODE);
        uriMatcher.addURI(MESSENGER_AUTHORITY, TELEGRAM_GET_USER_BY_ID_PATH + "/#", URI_TELEGRAM_GET_USER_BY_ID_CODE1);

        uriMatcher.addURI(MESSENGER_AUTHORITY, TELEGRAM_GET_CHATS_PATH, URI_TELEGRAM_GET_CHATS_CODE);
        uriMatcher.addURI(MESSENGER_AUTHORITY, TELEGRAM_GET_CHATS_PATH + "/#", URI_TELEGRAM_GET_CHATS_CODE1);

        uriMatcher.addURI(MESSENGER_AUTHORITY, TELEGRAM_SEND_PATH, URI_TELEGRAM_SEND_CODE);
        uriMatcher.addURI(MESSENGER_AUTHORITY, TELEGRAM_SEND_PATH + "/#", URI_TELEGRAM_SEND_CODE1);

        uriMatcher.addURI(MESSENGER_AUTHORITY, TELEGRAM_GET_MESSAGES_PATH, URI_TELEGRAM_GET_MESSAGES_CODE);
        uriMatcher.addURI(MESSENGER_AUTHORITY, TELEGRAM_GET_MESSAGES_PATH + "/#", URI_TELEGRAM_GET_MESSAGES_CODE1);
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only query is served; delete, insert and update all throw UnsupportedOperationException.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final String getType(Uri uri) {

        int itemType = uriMatcher.match(uri);
        String path = "";
        String pre = "";
        switch (itemType) {
            case URI_AUTOMATION_PERM_CODE:
                path = AUTOMATION_PERM_URI_PATH;
                pre = "vnd.android.cursor.dir/vnd.";
                break;
            case URI_AUTOMATION_PERM_CODE1:
                path = AUTOMATION_PERM_URI_PATH;
                pre = "vnd.android.cursor.item/vnd.";
                break;
            case URI_GET_CONTACT_MESSENGER_CODE:
                path = GET_CONTACT_MESSENGER_URI_PATH;
                pre = "vnd.android.cursor.dir/vnd.";
                break;
            case URI_GET_CONTACT_MESSENGER_CODE1:
                path = GET_CONTACT_MESSENGER_URI_PATH;
                pre = "vnd.android.cursor.item/vnd.";
                break;
            case URI_SEND_MESSENGER_TEXT_CODE:
                path = SEND_MESSENGER_TEXT_URI_PATH;
                pre = "vnd.android.cursor.dir/vnd.";
                break;
            case URI_SEND_MESSENGER_TEXT_CODE1:
                path = SEND_MESSENGER_TEXT_URI_PATH;
                pre = "vnd.android.cursor.item/vnd.";
                break;
            case URI_SEND_MESSENGER_IMAGE_CODE:
                path = SEND_MESSENGER_IMAGE_URI_PATH;
                pre = "vnd.android.cursor.dir/vnd.";
                break;
            case URI_SEND_MESSENGER_IMAGE_CODE1:
                path = SEND_MESSENGER_IMAGE_URI_PATH;
                pre = "vnd.android.cursor.item/vnd.";
                break;
            case URI_SET_PARAM_CODE:
                path = SET_PARAM_URI_PATH;
                pre = "vnd.android.cursor.dir/vnd.";
                break;
            case URI_SET_PARAM_CODE1:
                path = SET_PARAM_URI_PATH;
                pre = "vnd.android.cursor.item/vnd.";
                break;
            case URI_TELEGRAM_PERM_CODE:
                path = TELEGRAM_PERM_URI_PATH;
                pre = "vnd.android.cursor.dir/vnd.";
                break;
            case URI_TELEGRAM_PERM_CODE1:
                path = TELEGRAM_PERM_URI_PATH;
                pre = "vnd.android.cursor.item/vnd.";
                break;
            case URI_TELEGRAM_GET_USER_CODE:
                path = TELEGRAM_GET_USER_URI_PATH;
                pre = "vnd.android.cursor.dir/vnd.";
                break;
            case URI_TELEGRAM_GET_USER_CODE1:
                path = TELEGRAM_GET_USER_URI_PATH;
                pre = "vnd.android.cursor.item/vnd.";
                break;
            case URI_TELEGRAM_GET_USER_BY_ID_CODE:
                path = TELEGRAM_GET_USER_BY_ID_PATH;
                pre = "vnd.android.cursor.dir/vnd.";
                break;
            case URI_TELEGRAM_GET_USER_BY_ID_CODE1:
                path = TELEGRAM_GET_USER_BY_ID_PATH;
                pre = "vnd.android.cursor.item/vnd.";
                break;
            case URI_TELEGRAM_GET_CHATS_CODE:
                path = TELEGRAM_GET_CHATS_PATH;
                pre = "vnd.android.cursor.dir/vnd.";
                break;
            case URI_TELEGRAM_GET_CHATS_CODE1:
                path = TELEGRAM_GET_CHATS_PATH;
                pre = "vnd.android.cursor.item/vnd.";
                break;
            case URI_TELEGRAM_SEND_CODE:
                path = TELEGRAM_SEND_PATH;
                pre = "vnd.android.cursor.dir/vnd.";
                break;
            case URI_TELEGRAM_SEND_CODE1:
                path = TELEGRAM_SEND_PATH;
                pre = "vnd.android.cursor.item/vnd.";
                break;
            case URI_TELEGRAM_GET_MESSAGES_CODE:
                path = TELEGRAM_GET_MESSAGES_PATH;
                pre = "vnd.android.cursor.dir/vnd.";
                break;
            case URI_TELEGRAM_GET_MESSAGES_CODE1:
                path = TELEGRAM_GET_MESSAGES_PATH;
                pre = "vnd.android.cursor.item/vnd.";
                break;
        }
        // When the URI matches nothing, pre and path both stay empty, so the result is just the
        // authority followed by a dot.
        return pre + MESSENGER_AUTHORITY + "." + path;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final boolean onCreate() {
        // No setup happens here: the matcher is filled in the static initializer, and each action
        // fetches its Context from getContext when called.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs,
                        String sortOrder) {

        // In every branch below, selection, selectionArgs and projection carry action inputs, not
        // SQL. Each branch decides which of them it reads, and a branch that dereferences a null
        // argument fails with NullPointerException.
        final int itemType = uriMatcher.match(uri);
        Bundle callResult;
        switch (itemType) {
            case URI_SEND_MESSENGER_TEXT_CODE:
            case URI_SEND_MESSENGER_TEXT_CODE1: {
                try {
                    // Held across the whole send, so a second caller blocks until this one
                    // finishes. The finally block releases the lock on every path, including
                    // exceptions thrown by the send.
                    lock.lock();
                    callResult = new Bundle();
                    // track collects a step log that goes back to the caller under "track",
                    // starting with the raw message JSON taken from selection.
                    StringBuilder track = new StringBuilder();
                    track.append("msgJson:").append(selection).append("\n");
                    String err = AppUtils.sendMessengerMessage(getContext(), selection, track);
                    // An empty error or "ok" in any letter case gives r=0. The text "sender is
                    // busy" gives r=-1, so callers can tell a busy sender apart from other errors,
                    // which give r=-2.
                    if (!TextUtils.isEmpty(err) && !"ok".equalsIgnoreCase(err)) {
                        if (TextUtils.equals(err, "sender is busy")) {
                            callResult.putInt("r", -1);
                            callResult.putString("e", err);
                        } else {
                            callResult.putInt("r", -2);
                            callResult.putString("e", err);
                        }
                    } else {
                        callResult.putInt("r", 0);
                    }
                    callResult.putString("track", track.toString());
                    Cursor packResult = new ExtrasCursor();
                    packResult.setExtras(callResult);
                    return packResult;
                } finally {
                    lock.unlock();
                }
            }
            case URI_SET_PARAM_CODE:
            case URI_SET_PARAM_CODE1: {
                // Names in projection pair by index with values in selectionArgs, so selectionArgs
                // must be at least as long as projection. Only wake_on_activate_screen is
                // recognised, and other names are skipped. Example: projection
                // ["wake_on_activate_screen"] with selectionArgs ["1"] stores true under
                // notify_gnom; any value other than "1" stores false.
                for (int i = 0; i < projection.length; i++) {
                    String param1 = projection[i];
                    String param2 = selectionArgs[i];
                    if ("wake_on_activate_screen".equals(param1)) {
                        PreferenceUtils.putBoolean(getContext(), "notify_gnom", "1".equals(param2));
                    }
                }
                // No extras are set on this cursor, unlike the other branches, so the caller gets
                // no status code back.
                return new ExtrasCursor();
            }

            case URI_TELEGRAM_PERM_CODE:
            case URI_TELEGRAM_PERM_CODE1: {
                callResult = new Bundle();
                // Only reads the telegram setting, giving r=-1 with a message when it is off and
                // r=0 when it is on. Nothing is sent here, and this branch does not take the lock.
                if (!MainSettingsActivity.readBooleanSetting(getContext(), "telegram")) {
                    callResult.putInt("r", -1);
                    callResult.putString("e", "Telegram functions if OFF");
                } else {
                    callResult.putInt("r", 0);
                }
                Cursor packResult = new ExtrasCursor();
                packResult.setExtras(callResult);
                return packResult;
            }

            case URI_TELEGRAM_GET_USER_CODE:
            case URI_TELEGRAM_GET_USER_CODE1: {
                try {
                    lock.lock();
                    callResult = new Bundle();
                    StringBuilder track = new StringBuilder();
                    // checkTelegramReady returns null when Telegram can be used, and otherwise an
                    // error text. Here that text is returned with r=-2, whereas the by-id, chats
                    // and history branches use r=-1 for the same case.
                    String result = AppUtils.checkTelegramReady(getContext());
                    if (result != null) {
                        callResult.putInt("r", -2);
                        callResult.putString("e", result);
                    } else {
                        // The worker reports back through one-element arrays and a shared object:
                        // exists[0], userInfo and callbackResult[0]. While callbackResult[0] still
                        // holds "inProgress", the work has not finished.
                        boolean[] exists = new boolean[]{false};
                        JSONObject userInfo = new JSONObject();
                        String[] callbackResult = new String[]{"inProgress"};
                        Thread searchForUserThread = new Thread(new PhoneLookupTask(this, track, selection, callbackResult, userInfo, exists));
                        searchForUserThread.start();
                        // The wait happens only while the slot still reads "inProgress", which
                        // covers a worker that finished before this block was entered. Otherwise
                        // the wait ends on a notify on callbackResult or after 5 seconds. After a
                        // timeout with exists[0] still false, the "inProgress" text itself is
                        // returned as the error with r=-2.
                        synchronized (callbackResult) {
                            try {
                                if ("inProgress".equals(callbackResult[0])) {
                                    callbackResult.wait(5000L);
                                }
                            } catch (Exception ignored) {

                            }
                            if (exists[0]) {
                                callResult.putInt("r", 0);
                                callResult.putString("v", userInfo.toString());
                            } else {
                                // "phone not registered" from the worker becomes r=-1 with
                                // "NoUser". Any other text, including a leftover "inProgress",
                                // becomes r=-2.
                                if (TextUtils.equals("phone not registered", callbackResult[0])) {
                                    callResult.putInt("r", -1);
                                    callResult.putString("e", "NoUser");
                                } else {
                                    callResult.putInt("r", -2);
                                    callResult.putString("e", callbackResult[0]);
                                }
                            }
                        }
                    }
                    Cursor packResult = new ExtrasCursor();
                    packResult.setExtras(callResult);
                    return packResult;
                } finally {
                    lock.unlock();
                }
            }
            case URI_TELEGRAM_GET_USER_BY_ID_CODE:
            case URI_TELEGRAM_GET_USER_BY_ID_CODE1: {
                // selection must hold a decimal int. Otherwise parseInt throws
                // NumberFormatException before the lock is taken, and so does an id outside the
                // int range.
                int userId = Integer.parseInt(selection);
                try {
                    lock.lock();
                    callResult = new Bundle();
                    StringBuilder track = new StringBuilder();
                    String result = AppUtils.checkTelegramReady(getContext());
                    if (result != null) {
                        callResult.putInt("r", -1);
                        callResult.putString("e", result);
                    } else {
                        JSONObject userInfo = new JSONObject();
                        String[] callbackResult = new String[]{"inProgress"};
                        // The same TaskRunnable also serves the chats branch with a different last
                        // argument. Here it receives the user id, and userInfo is serialised into
                        // "v" on success.
                        Thread searchForUserThread = new Thread(new TaskRunnable(this, track, userId, callbackResult, userInfo, 0));
                        searchForUserThread.start();
                        synchronized (callbackResult) {
                            try {
                                if ("inProgress".equals(callbackResult[0])) {
                                    callbackResult.wait(5000L);
                                }
                            } catch (Exception ignored) {

                            }
                        }
                        // A null slot means success. A timeout leaves "inProgress" in the slot,
                        // and that text is returned as the error with r=-2.
                        if (callbackResult[0] == null) {
                            callResult.putInt("r", 0);
                            callResult.putString("v", userInfo.toString());
                        } else {
                            callResult.putInt("r", -2);
                            callResult.putString("e", callbackResult[0]);
                        }
                    }
                    callResult.putString("track", track.toString());
                    Cursor packResult = new ExtrasCursor();
                    packResult.setExtras(callResult);
                    return packResult;
                } finally {
                    lock.unlock();
                }
            }
            case URI_TELEGRAM_GET_CHATS_CODE:
            case URI_TELEGRAM_GET_CHATS_CODE1: {
                // selection carries the maximum number of chats as a decimal int, parsed before
                // locking, so text that is not a number throws before any Telegram work starts.
                int limit = Integer.parseInt(selection);
                try {
                    lock.lock();
                    callResult = new Bundle();
                    StringBuilder track = new StringBuilder();
                    String result = AppUtils.checkTelegramReady(getContext());
                    if (result != null) {
                        callResult.putInt("r", -1);
                        callResult.putString("e", result);
                    } else {
                        String[] chatsResult = new String[]{"inProgress"};
                        JSONObject chatResult = new JSONObject();
                        JSONArray chatArray = new JSONArray();
                        // chatArray is attached under "list" before the worker starts, so any
                        // entries the worker adds to chatArray appear when chatResult is
                        // serialised into "v".
                        try {
                            chatResult.put("list", chatArray);
                        } catch (Exception ignored) {

                        }
                        Thread searchForUserThread = new Thread(new TaskRunnable(this, track, limit, chatsResult, chatArray, 1));
                        searchForUserThread.start();
                        synchronized (chatsResult) {
                            try {
                                if ("inProgress".equals(chatsResult[0])) {
                                    // Allows up to 50 seconds, ten times the wait used for
                                    // single-user lookups.
                                    chatsResult.wait(50000L);
                                }
                            } catch (Exception ignored) {

                            }
                        }
                        if (chatsResult[0] == null) {
                            callResult.putInt("r", 0);
                            callResult.putString("v", chatResult.toString());
                        } else {
                            callResult.putInt("r", -2);
                            callResult.putString("e", chatsResult[0]);
                        }
                    }
                    callResult.putString("track", track.toString());
                    Cursor packResult = new ExtrasCursor();
                    packResult.setExtras(callResult);
                    return packResult;
                } finally {
                    lock.unlock();
                }
            }

            case URI_TELEGRAM_SEND_CODE:
            case URI_TELEGRAM_SEND_CODE1: {
                // Delegates to sendAutoTgMessage, which takes the lock itself, so this branch does
                // not lock. projection holds the positional send arguments.
                return sendAutoTgMessage(getContext(), projection);
            }

            case URI_TELEGRAM_GET_MESSAGES_CODE:
            case URI_TELEGRAM_GET_MESSAGES_CODE1: {
                try {
                    lock.lock();
                    callResult = new Bundle();
                    StringBuilder track = new StringBuilder();
                    String checkResult = AppUtils.checkTelegramReady(getContext());
                    if (checkResult != null) {
                        callResult.putInt("r", -1);
                        callResult.putString("e", checkResult);
                    } else {
                        // historyResult follows the same protocol as the other workers:
                        // "inProgress" until done, null on success, or otherwise an error text.
                        String[] historyResult = {"inProgress"};
                        ArrayList<TdApi.Message> messages = new ArrayList<>();

                        // projection is passed through to HistoryTask as-is, and the messages it
                        // adds to the list are read after the wait.
                        Thread historyThread = new Thread(new HistoryTask(this, track, projection, historyResult, messages));
                        historyThread.start();
                        synchronized (historyResult) {
                            try {
                                if ("inProgress".equals(historyResult[0])) {
                                    historyResult.wait(5000L);
                                }
                            } catch (Exception ignored) {

                            }
                        }
                        if (historyResult[0] == null) {
                            callResult.putInt("r", 0);
                            // On success, "v" holds the {"list":[...]} document built by
                            // messagesToJson from whatever messages the worker collected.
                            callResult.putString("v", GnomMessageProvider.messagesToJson(messages).toString());
                        } else {
                            callResult.putInt("r", -2);
                            callResult.putString("e", historyResult[0]);
                        }
                    }
                    callResult.putString("track", track.toString());
                    Cursor packResult = new ExtrasCursor();
                    packResult.setExtras(callResult);
                    return packResult;
                } finally {
                    lock.unlock();
                }
            }

            case URI_AUTOMATION_PERM_CODE:
            case URI_AUTOMATION_PERM_CODE1: {

                callResult = new Bundle();
                // Reports r=-1 with a fixed message when the permission check fails, and r=0
                // otherwise. No lock is taken, since nothing is sent.
                if (!AppUtils.checkAutomationPermissions(getContext(), false)) {
                    callResult.putInt("r", -1);
                    callResult.putString("e", "No permissions to work with automation");
                } else {
                    callResult.putInt("r", 0);
                }
                Cursor packResult = new ExtrasCursor();
                packResult.setExtras(callResult);
                return packResult;
            }

            case URI_GET_CONTACT_MESSENGER_CODE:
            case URI_GET_CONTACT_MESSENGER_CODE1:
                try {
                    lock.lock();
                    callResult = new Bundle();
                    StringBuilder track = new StringBuilder();
                    track.append("startFetchMessengerContact:").append(selection).append("\n");
                    Context ctx = getContext();
                    String msg;
                    String messenger;
                    // selection must not be null, because a switch on a null String throws
                    // NullPointerException. Both "Tlgr" and "Tg" map to "Telegram", and an unknown
                    // code leaves messenger null, which is still handed to MessengerTask.
                    switch (selection) {
                        case "Vb":
                            messenger = "com.viber.voip";
                            break;
                        case "In":
                            messenger = "com.instagram.android";
                            break;
                        case "Tlgr":
                        case "Tg":
                            messenger = "Telegram";
                            break;
                        case "WApp":
                            messenger = "com.whatsapp";
                            break;
                        case "WApB":
                            messenger = "com.whatsapp.w4b";
                            break;
                        case "Sms":
                            messenger = "Sms";
                            break;
                        default:
                            messenger = null;
                    }
                    // The returned text is an error: empty means success (r=0), and anything else
                    // gives r=-1. The text is stored under "e" either way.
                    msg = AppUtils.runMessengerTask(ctx, track, new MessengerTask(ctx, messenger, track));
                    callResult.putInt("r", TextUtils.isEmpty(msg) ? 0 : -1);
                    callResult.putString("e", msg);
                    callResult.putString("track", track.toString());
                    Cursor packResult = new ExtrasCursor();
                    packResult.setExtras(callResult);
                    return packResult;
                } finally {
                    lock.unlock();
                }
            case URI_SEND_MESSENGER_IMAGE_CODE:
            case URI_SEND_MESSENGER_IMAGE_CODE1: {
                callResult = new Bundle();
                StringBuilder track = new StringBuilder();
                try {
                    lock.lock();
                    track.append("startSendMessengerImage:").append(selection).append("\n");
                    // selection must be a JSON object that has string fields "messenger" and
                    // "phone". The two getString calls throw JSONException when either is missing,
                    // and the catch turns that into r=-1 before any send starts.
                    JSONObject msgObj = new JSONObject(selection);
                    msgObj.getString("messenger");
                    msgObj.getString("phone");
                    Context ctx = getContext();

                    String msg = AppUtils.runMessengerTask(ctx, track, new FileSendTask(ctx, 2, track, msgObj));
                    callResult.putInt("r", !TextUtils.isEmpty(msg) ? -1 : 0);
                    callResult.putString("e", msg);
                    callResult.putString("track", track.toString());
                } catch (Exception e) {
                    track.append("Error1:").append(Log.getStackTraceString(e));
                    callResult.putInt("r", -1);
                    callResult.putString("e", e.getMessage());
                    callResult.putString("track", track.toString());
                    e.printStackTrace();
                } finally {
                    lock.unlock();
                }
                // The cursor is built after the lock is released, from whichever of the two paths
                // filled callResult.
                Cursor packResult = new ExtrasCursor();
                packResult.setExtras(callResult);
                return packResult;
            }
            default:
                // Reached for any URI outside the matcher table, including unknown paths and
                // non-numeric last segments.
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }
    }

    /**
     * Builds {"list":[{"d":date,"o":1 or 0,"t":text}, ...]} in list order. For example, one
     * outgoing message with date 100 and text "hi" yields {"list":[{"d":100,"o":1,"t":"hi"}]}.
     */
    public static JSONObject messagesToJson(ArrayList<TdApi.Message> messages) {
        JSONObject result = new JSONObject();
        JSONArray msgArray = new JSONArray();
        // "list" is attached first, so if an exception stops the loop, the messages added so far
        // are still returned.
        try {
            result.put("list", msgArray);
            for (TdApi.Message message : messages) {
                JSONObject msgObj = new JSONObject();
                msgObj.put("d", message.date);
                if (message.isOutgoing) {
                    msgObj.put("o", 1);
                } else {
                    msgObj.put("o", 0);
                }
                msgObj.put("t", TelegramManager.getMessageText(message.content));
                msgArray.put(msgObj);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * selectionArgs is positional: [0] the Telegram user id, [1] the text, [2] the phone, and an
     * optional [3] JSON config. It returns the same extras layout as query's branches and holds
     * the shared lock throughout.
     */
    public static ExtrasCursor sendAutoTgMessage(Context context, String[] selectionArgs) {
        final Bundle callResult;
        try {
            lock.lock();
            // The first three entries are required. With fewer than three, indexing throws
            // ArrayIndexOutOfBoundsException, and the finally block still releases the lock.
            String tgUserId = selectionArgs[0];
            String msgText = selectionArgs[1];
            String phone = selectionArgs[2];
            ArrayList files = null;
            String conf = selectionArgs.length > 3 ? selectionArgs[3] : null;
            String tgUsername = "";
            try {
                // The config may supply tgUsername and filesUri. If the config is not valid JSON,
                // the exception is ignored and the defaults remain: an empty username and no
                // files.
                JSONObject confObj = conf == null ? new JSONObject() : new JSONObject(conf);
                tgUsername = confObj.optString("tgUsername", "");
                String userId = confObj.optString("tgUserId", "");
                String filesUri = confObj.optString("filesUri", "");
                if (!TextUtils.isEmpty(tgUsername)) {
                    // Every "@" is removed, so "@user_1" becomes "user_1".
                    tgUsername = tgUsername.replaceAll("@", "");
                }
                if (!TextUtils.isEmpty(filesUri)) {
                    files = AppUtils.parseFileUris(filesUri);
                }
            } catch (Exception ignored) {

            }
            callResult = new Bundle();
            StringBuilder track = new StringBuilder();

            // validateTgSend has three outcomes: "" means finish at once with r=0 and no send, any
            // other non-null text is an error returned with r=-1, and null means start the send.
            String checkResult = AppUtils.validateTgSend(context, msgText, phone, track);
            if ("".equals(checkResult)) {
                callResult.putInt("r", 0);
            } else {
                if (checkResult != null) {
                    callResult.putInt("r", -1);
                    callResult.putString("e", checkResult);
                } else {
                    String[] sendResult = {"inProgress"};
                    track.append("TgSend11, start sendAutoTgMessage ").append(tgUserId).append(":").append(tgUsername).append(":").append(System.currentTimeMillis());
                    // The worker receives both the sendResult slot and the callResult bundle that
                    // this method packs into the cursor afterwards.
                    Thread sendThread = new Thread(new TgSendWorker(track, context, tgUserId, tgUsername, msgText, phone, files, sendResult, callResult));
                    sendThread.start();
                    synchronized (sendResult) {
                        try {
                            long t0 = System.currentTimeMillis();
                            track.append("Wait3Start").append("\n");
                            if ("inProgress".equals(sendResult[0])) {
                                // Waits at most 200 seconds, and only while the slot still reads
                                // "inProgress". A notify on sendResult ends the wait early.
                                sendResult.wait(200000L);
                            }
                            // The elapsed wait time goes into track, which shows whether the send
                            // finished or the wait timed out.
                            track.append("Wait3FinishedAfter:").append(System.currentTimeMillis() - t0).append("\n");
                        } catch (Exception e) {
                            track.append("ErrorX1").append(e.getMessage()).append("\n");
                        }
                    }
                    // An empty or null slot gives r=0. "phone not registered" gives r=-2 with "No
                    // User". Any other text, including a leftover "inProgress" after a timeout,
                    // gives r=-3.
                    if (TextUtils.isEmpty(sendResult[0])) {
                        callResult.putInt("r", 0);
                    } else {
                        if (TextUtils.equals("phone not registered", sendResult[0])) {
                            callResult.putInt("r", -2);
                            callResult.putString("e", "No User");
                        } else {
                            callResult.putInt("r", -3);
                            callResult.putString("e", sendResult[0]);
                        }
                    }
                }
            }
            // The final timestamp is logged, and track is stored on every path, including the
            // early r=0 and r=-1 returns.
            track.append("BeforeDoClose11:").append(System.currentTimeMillis()).append("\n");
            callResult.putString("track", track.toString());
            ExtrasCursor packResult = new ExtrasCursor();
            packResult.setExtras(callResult);
            return packResult;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
