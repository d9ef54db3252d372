package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import guru.gnom.gnom_sms.R;
import guru.gnom.gnom_sms.constants.GnomApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;
import org.json.JSONObject;

/**
 * Holds one process-wide TDLib client, its authorization state and the caches filled from its
 * updates.
 */
public abstract class TelegramManager {
    public static Client client = null;
    public static TdApi.AuthorizationState authState = null;
    public static volatile boolean authorized = false;
    public static final LogResultHandler updateHandler = new LogResultHandler();
    public static Context appContext;
    public static Callback authCallback;
    public static AuthListener authListener;
    /**
     * Signalled when authorization becomes ready, so a thread waiting on authCondition can
     * proceed.
     */
    public static final ReentrantLock authLock = new ReentrantLock();
    public static final Condition authCondition = authLock.newCondition();
    public static final ConcurrentHashMap users = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap basicGroups = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap supergroups = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap secretChats = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<Long, TdApi.Chat> chats = new ConcurrentHashMap<Long, TdApi.Chat>();
    /**
     * A plain TreeSet, not concurrent. Every access synchronises on chatList itself.
     */
    public static final TreeSet<ChatPositionKey> chatList = new TreeSet<ChatPositionKey>();
    public static boolean allChatsLoaded = false;
    public static final ConcurrentHashMap messages = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap files = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap pendingRequests = new ConcurrentHashMap<>();
    public static final String lineSeparator = System.getProperty("line.separator");

    /**
     * Runs serialised on the class. An authorized live client is reused. Otherwise the native
     * library is loaded, any old client is closed and a new one is created. Errors go to
     * errorCallback and the app log.
     */
    public static void startClient(final Context context, final StringBuilder stringBuilder, final AuthListener authListener, final Callback authCallback, final ErrorCallback errorCallback) {
        synchronized (TelegramManager.class) {
            try {
                try {
                    // elapsed is the time in ms since the last start. Under 300 ms the thread sleeps
                    // elapsed ms; for example, 120 ms ago gives a 120 ms sleep. A negative elapsed
                    // makes sleep throw, and that is swallowed.
                    final long elapsed = System.currentTimeMillis() - PreferenceUtils.getLong(context, "TELEGRAM_LAST_REQUEST", 0L);
                    if(elapsed < 300){
                        try {
                            Thread.sleep(elapsed);
                        } catch (Exception e){
                        }
                    }
                    // These are stored before the client exists, because onAuthorizationState
                    // reads them as soon as updates arrive.
                    TelegramManager.appContext = context;
                    TelegramManager.authListener = authListener;
                    TelegramManager.authCallback = authCallback;
                    if ((!TelegramManager.authorized) || client == null) {
                        // The native library must be loaded before Client.create.
                        System.loadLibrary("tdjni");
                        if(client != null){
                            stringBuilder.append("Start, NoAuth, has client").append("\n");
                            closeClient(stringBuilder);
                        }
                        client = Client.create(new ClientUpdateListener(), new TdExceptionHandler(), new TdExceptionHandler());
                        // Verbosity 0 silences TDLib's own logging. execute runs synchronously.
                        Client.execute(new TdApi.SetLogVerbosityLevel(0));
                        return;
                    }
                    // The client is already authorized and present, so no new client is made and
                    // the callback fires at once.
                    authCallback.call();
                    return;
                } catch (Exception ex) {
                    ex.getMessage();
                    stringBuilder.append("StartTgError1").append("\n");
                    errorCallback.onResult(ex);
                    AppUtils.logError(context, "StartTgError", ex);
                    return;
                }
            } finally {
                // In finally, the timestamp is written on every exit, including early returns and
                // errors.
                PreferenceUtils.putLong(context, "TELEGRAM_LAST_REQUEST", System.currentTimeMillis());
            }
        }
    }

    /**
     * A null argument re-dispatches the last stored state. If no state was ever stored,
     * getConstructor throws NullPointerException.
     */
    public static void onAuthorizationState(final TdApi.AuthorizationState authState) {
        if (authState != null) {
            TelegramManager.authState = authState;
        }
        // Dispatch on the TDLib constructor id of the current authorization state
        switch (TelegramManager.authState.getConstructor()) {
            case TdApi.AuthorizationStateReady.CONSTRUCTOR: {
                // The flag is set before signalling, so a woken waiter sees authorized true.
                // unlock sits in finally so the lock is never left held.
                TelegramManager.authorized = true;
                TelegramManager.authLock.lock();
                try {
                    TelegramManager.authCondition.signal();
                }
                finally {
                    TelegramManager.authLock.unlock();
                }
                if (TelegramManager.authCallback != null) {
                    TelegramManager.authCallback.call();
                }
                return;
            }
            case TdApi.AuthorizationStateLoggingOut.CONSTRUCTOR: {
                TelegramManager.authorized = false;
                return;
            }
            case TdApi.AuthorizationStateClosing.CONSTRUCTOR: {
                TelegramManager.authorized = false;
                return;
            }
            case TdApi.AuthorizationStateClosed.CONSTRUCTOR:
                return;
            case TdApi.AuthorizationStateWaitPhoneNumber.CONSTRUCTOR:
                // These three prompts are skipped when no listener is set.
                if (TelegramManager.authListener != null) {
                    // Each prompt passes its own AuthInputHandler kind, from 9 to 14, so the
                    // answer is routed to the matching step.
                    TelegramManager.authListener.requestInput(1, TelegramManager.appContext.getString(R.string.auth_get_phone_title), null, new AuthInputHandler(9));
                    return;
                }
                return;
            case TdApi.AuthorizationStateWaitEmailAddress.CONSTRUCTOR:{
                if (TelegramManager.authListener != null) {
                    TelegramManager.authListener.requestInput(8, TelegramManager.appContext.getString(R.string.auth_get_email_title), null, new AuthInputHandler(10));
                }
                return;
            }
            case TdApi.AuthorizationStateWaitEmailCode.CONSTRUCTOR:{
                if (TelegramManager.authListener != null) {
                    TelegramManager.authListener.requestInput(8, TelegramManager.appContext.getString(R.string.auth_get_email_authcode_title), null, new AuthInputHandler(11));
                }
                return;
            }
            // From here on authListener is used without a check, so it must be set before these
            // states arrive.
            case TdApi.AuthorizationStateWaitCode.CONSTRUCTOR: {
                TelegramManager.authListener.requestInput(2, TelegramManager.appContext.getString(R.string.auth_get_code_title), null, new AuthInputHandler(12));
                return;
            }
            case TdApi.AuthorizationStateWaitRegistration.CONSTRUCTOR: {
                TelegramManager.authListener.requestInput(5, TelegramManager.appContext.getString(R.string.auth_get_first_name_title), null, new AuthInputHandler(13));
                return;
            }
            case TdApi.AuthorizationStateWaitPassword.CONSTRUCTOR: {
                TelegramManager.authListener.requestInput(7, TelegramManager.appContext.getString(R.string.auth_get_pass_title), null, new AuthInputHandler(14));
                return;
            }
            case TdApi.AuthorizationStateWaitOtherDeviceConfirmation.CONSTRUCTOR: {
                // The cast matches this constructor id. The link is passed for display, with no
                // input handler.
                final String link = ((TdApi.AuthorizationStateWaitOtherDeviceConfirmation) TelegramManager.authState).link;
                TelegramManager.authListener.requestInput(3, TelegramManager.appContext.getString(R.string.auth_confirm_link_title), link, null);
                return;
            }
            case TdApi.AuthorizationStateWaitTdlibParameters.CONSTRUCTOR: {
                final TdApi.SetTdlibParameters setTdlibParameters = new TdApi.SetTdlibParameters();
                setTdlibParameters.databaseDirectory = TelegramManager.appContext.getFilesDir().getAbsolutePath() + "/";
                setTdlibParameters.useMessageDatabase = true;
                setTdlibParameters.useSecretChats = true;
                setTdlibParameters.apiId = 0;
                setTdlibParameters.apiHash = "YOUR_API_HASH";
                setTdlibParameters.systemLanguageCode = "en";
                setTdlibParameters.deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
                final Context context = TelegramManager.appContext;
                // versionName is cached in AppUtils and looked up once. If the lookup fails it
                // stays null, and applicationVersion is sent as null.
                if (AppUtils.versionName == null) {
                    try {
                        final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        AppUtils.versionName = packageInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                setTdlibParameters.applicationVersion = AppUtils.versionName;
                // This overwrites the deviceModel set above. On API 31 and later the SoC model is
                // used, prefixed with the manufacturer unless it already starts with it. For
                // example, "Acme" and "X1" give "Acme X1", and "Acme X1" stays as it is.
                final String model = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Build.SOC_MODEL : Build.MODEL;
                final String manufacturer = Build.MANUFACTURER;
                if (!model.startsWith(manufacturer)) {
                    setTdlibParameters.deviceModel = manufacturer + " " + model;
                }
                else {
                    setTdlibParameters.deviceModel = model;
                }
                setTdlibParameters.filesDirectory = TelegramManager.appContext.getExternalFilesDir(null).getAbsolutePath() + "/";
                TelegramManager.client.send(setTdlibParameters, new TdResultHandler());
                return;
            }
            default:
                System.err.println("Unsupported authorization state:" + TelegramManager.lineSeparator + TelegramManager.authState);
        }
    }

    /**
     * Locks chatList and then the chat. Other code taking both locks must use the same order to
     * avoid deadlock.
     */
    public static void setChatPositions(final TdApi.Chat chat, final TdApi.ChatPosition[] newPositions) {
        synchronized (chatList) {
            synchronized (chat) {
                for (final TdApi.ChatPosition chatPosition : chat.positions) {
                    // only positions in the main chat list are tracked
                    if (chatPosition.list.getConstructor() == TdApi.ChatListMain.CONSTRUCTOR) {
                        // Old main-list keys are removed before positions are replaced, because
                        // the keys carry the position they were sorted by.
                        TelegramManager.chatList.remove(new ChatPositionKey(chat.id, chatPosition));
                    }
                }
                chat.positions = newPositions;
                for (final TdApi.ChatPosition chatPosition : newPositions) {
                    if (chatPosition.list.getConstructor() == TdApi.ChatListMain.CONSTRUCTOR) {
                        TelegramManager.chatList.add(new ChatPositionKey(chat.id, chatPosition));
                    }
                }
            }
        }
    }

    /**
     * Null is returned as null. Strings shorter than n+2 are unchanged; otherwise the first n
     * characters are kept and "..." is added. With n=5, "abcdef" stays as it is and "abcdefg"
     * becomes "abcde...".
     */
    public static String truncate(final int n, final String s) {
        if (s == null)
            return s;

        if (s.length() < n + 2)
            return s;
        return s.substring(0, n) + "...";
    }


    /**
     * Failures, including a null client, are written to stringBuilder and not thrown.
     */
    public static void closeClient(final StringBuilder stringBuilder) {
        try {
            stringBuilder.append("start doClose:").append("\n");
            client.send(new TdApi.Close(), TelegramManager.updateHandler);
        }
        catch (Exception ex) {
            stringBuilder.append("doClose:").append(ex.getMessage());
            stringBuilder.append("\n");
        }
    }

    /**
     * Imports one contact with the given phone number. The result goes to resultHandler.
     */
    public static void importContact(final String phone, final StringBuilder stringBuilder, final Client.ResultHandler resultHandler) {
        // Records whether the client is null; the send is still attempted.
        stringBuilder.append("doGetContact start, " + (TelegramManager.client == null));
        stringBuilder.append("\n");
        final Client client = TelegramManager.client;
        final TdApi.Contact[] array = new TdApi.Contact[1];
        array[0] = new TdApi.Contact(phone, null, null, null, 0L);
        client.send(new TdApi.ImportContacts(array), resultHandler);
    }

    public static void startPrivateChat(final long userId, final StringBuilder stringBuilder, final Client.ResultHandler resultHandler) {
        stringBuilder.append("StartChat:" + userId);
        stringBuilder.append("\n");
        TelegramManager.client.send(new TdApi.CreatePrivateChat(userId, true), resultHandler);
    }

    /**
     * Plain text is cut to 500 characters. Captions, the document file name and the sticker emoji
     * are returned as they are. Any other type falls back to toString().
     */
    public static String getMessageText(final TdApi.MessageContent content) {
        switch (content.getConstructor()) {
            case TdApi.MessageText.CONSTRUCTOR:
                return truncate(500, ((TdApi.MessageText)content).text.text);
            case TdApi.MessagePhoto.CONSTRUCTOR:
                return ((TdApi.MessagePhoto) content).caption.text;
            case TdApi.MessageAudio.CONSTRUCTOR:
                return ((TdApi.MessageAudio) content).caption.text;
            case TdApi.MessageVideo.CONSTRUCTOR:
                return ((TdApi.MessageVideo) content).caption.text;
            case TdApi.MessageDocument.CONSTRUCTOR:
                return ((TdApi.MessageDocument) content).document.fileName;
            case TdApi.MessageSticker.CONSTRUCTOR:
                return ((TdApi.MessageSticker) content).sticker.emoji;
            case TdApi.MessageContactRegistered.CONSTRUCTOR:
                return TelegramManager.appContext.getString(R.string.registered);
        }
        return content.toString();
    }

    /**
     * If fewer than limit chats are known and not all are loaded, only the shortfall is requested
     * and the method returns; for example, limit=10 with 4 known asks for 6. Otherwise it walks the
     * first limit entries.
     */
    public static void getContacts(final int limit, final ContactsCallback contactsCallback, final TdDispatcher dispatcher) {
        synchronized (TelegramManager.chatList) {
            if (!TelegramManager.allChatsLoaded && limit > TelegramManager.chatList.size()) {
                TelegramManager.client.send(new TdApi.GetChats(new TdApi.ChatListMain(), limit - TelegramManager.chatList.size()), new ChatsResultHandler(limit, contactsCallback, dispatcher));
                return;
            }
            final Iterator<ChatPositionKey> iterator = TelegramManager.chatList.iterator();
            System.out.println();
            System.out.println("First " + limit + " chat(s) out of " + TelegramManager.chatList.size() + " known chat(s):");
            int count = 0;
            while (iterator.hasNext()) {
                if (count >= limit) {
                    break;
                }
                final TdApi.Chat chat = TelegramManager.chats.get(iterator.next().chatId);
                // private chats only
                if (chat != null && chat.type.getConstructor() == TdApi.ChatTypePrivate.CONSTRUCTOR) {
                    final TdApi.ChatTypePrivate chatTypePrivate = (TdApi.ChatTypePrivate)chat.type;
                    System.out.println("Start GetUser " + chatTypePrivate.userId);
                    try {
                        final JSONObject jsonObject = new JSONObject();
                        jsonObject.put("n", chat.title);
                        jsonObject.put("t", truncate(150, TelegramManager.getMessageText(chat.lastMessage.content)));
                        jsonObject.put("id", chatTypePrivate.userId);
                        if (dispatcher != null) {
                            dispatcher.dispatch(jsonObject);
                        }
                    }
                    catch (Exception ex) {}
                }
                ++count;
            }
            System.out.println("Finish GetContacts ");
            if (contactsCallback != null) {
                contactsCallback.onComplete(null);
            }
        }
    }

    /**
     * Only the first Uri is used. If it cannot be copied (no MIME type, no "/" in it, a null
     * stream or an IOException), nothing is sent at all.
     */
    public static void sendTextMessage(final long chatId, final String text, final List<Uri> list, final Client.ResultHandler resultHandler) {
        final TdApi.InlineKeyboardButton[] array = {new TdApi.InlineKeyboardButton("https://telegram.org?1", new TdApi.InlineKeyboardButtonTypeUrl()), new TdApi.InlineKeyboardButton("https://telegram.org?2", new TdApi.InlineKeyboardButtonTypeUrl()), new TdApi.InlineKeyboardButton("https://telegram.org?3", new TdApi.InlineKeyboardButtonTypeUrl())};
        final TdApi.ReplyMarkupInlineKeyboard replyMarkupInlineKeyboard = new TdApi.ReplyMarkupInlineKeyboard(new TdApi.InlineKeyboardButton[][]{array, array, array});
        final TdApi.LinkPreviewOptions linkPreviewOptions = new TdApi.LinkPreviewOptions(false, null, true, false, true);
        final TdApi.FormattedText formattedText = new TdApi.FormattedText(text, null);
        final TdApi.InputMessageText inputMessageText = new TdApi.InputMessageText(formattedText, linkPreviewOptions, true);
        File tempFile = null;
        if (list != null && list.size() > 0) {
            final Uri uri = list.get(0);
            try {
                final ContentResolver contentResolver = GnomApp.instance.getContentResolver();
                final String mimeType = contentResolver.getType(uri);
                String fileExtension = null;
                if (mimeType != null) {
                    // The extension is the MIME subtype: "image/jpeg" gives "jpeg".
                    final String[] split = mimeType.split("/");
                    if (split.length == 2) fileExtension = split[1];
                }
                if (fileExtension != null) {
                    // The name is stamped with the time in ms and stored in the cache directory.
                    final String fileName = "file_" + System.currentTimeMillis() + "." + fileExtension;
                    tempFile = new File(GnomApp.instance.getCacheDir(), fileName);
                    final InputStream inputStream = GnomApp.instance.getContentResolver().openInputStream(uri);
                    if (inputStream != null) {
                        final FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                        final byte[] buffer = new byte[1024 * 4];
                        int read;
                        while ((read = inputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, read);
                        }
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        inputStream.close();
                    }
                    else {
                        tempFile = null;
                    }
                }
            }
            catch (IOException ex) {
                tempFile = null;
            }
            if (tempFile != null && tempFile.exists()) {
                // The text message is sent first. FileSendHandler gets the chat id and the copied
                // file.
                final TdApi.SendMessage sendMessage = new TdApi.SendMessage(chatId, 0L, null, null, replyMarkupInlineKeyboard, inputMessageText);
                TelegramManager.client.send(sendMessage, new FileSendHandler(chatId, tempFile, resultHandler));
            }
        }
        else {
            final TdApi.SendMessage sendMessage = new TdApi.SendMessage(chatId, 0L, null, null, replyMarkupInlineKeyboard, inputMessageText);
            TelegramManager.client.send(sendMessage, resultHandler);
        }
    }

    /**
     * phone is the contact's phone number. After the import, ContactSendHandler goes on with the
     * text and the attachments.
     */
    public static void sendMessage(final String phone, final String text, final List<Uri> list, final StringBuilder stringBuilder, final ContactSendHandler contactSendHandler) {
        stringBuilder.append("SendMessage\n");
        TelegramManager.importContact(phone, stringBuilder, new ContactSendHandler(stringBuilder, contactSendHandler, text, list, 3));
    }
}
