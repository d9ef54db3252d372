// Stand-in (stubs/): TDLib's TdApi types, only those that the app uses.
package org.drinkless.tdlib;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Stand-in for TDLib's TdApi: only the types, fields and constructors that the app and the
 * in-memory TelegramServer use. CONSTRUCTOR and getConstructor() give the number that the app
 * compares a type with; getConstructor() is 0 for the types that it never compares.
 */
public final class TdApi {
    private TdApi() {
    }

    public abstract static class Object {
        public int getConstructor() {
            return 0;
        }

        /** The type's name and its public fields, as TDLib prints an object. */
        @Override
        public String toString() {
            StringBuilder s = new StringBuilder(getClass().getSimpleName()).append(" {");
            for (Field field : getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    java.lang.Object v = field.get(this);
                    s.append(' ').append(field.getName()).append(" = ").append(v instanceof long[]
                            ? Arrays.toString((long[]) v) : v instanceof java.lang.Object[] ? Arrays.deepToString((java.lang.Object[]) v) : v);
                } catch (IllegalAccessException ignored) {
                }
            }
            return s.append(" }").toString();
        }
    }

    public abstract static class Function extends Object {
    }

    public static class Ok extends Object {
        public static final int CONSTRUCTOR = -722616727;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public static class Error extends Object {
        public int code;
        public String message;
        public Error(int code, String message) { this.code = code; this.message = message; }
    }

    // Authorization

    public abstract static class AuthorizationState extends Object {
    }

    public static class AuthorizationStateWaitTdlibParameters extends AuthorizationState {
        public static final int CONSTRUCTOR = 904720988;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public static class AuthorizationStateWaitPhoneNumber extends AuthorizationState {
        public static final int CONSTRUCTOR = 306402531;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public static class AuthorizationStateWaitCode extends AuthorizationState {
        public static final int CONSTRUCTOR = 52643073;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public static class AuthorizationStateWaitEmailAddress extends AuthorizationState {
        public static final int CONSTRUCTOR = 1040478663;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public static class AuthorizationStateWaitEmailCode extends AuthorizationState {
        public static final int CONSTRUCTOR = -1868627365;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public static class AuthorizationStateWaitPassword extends AuthorizationState {
        public static final int CONSTRUCTOR = 112238030;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public static class AuthorizationStateWaitRegistration extends AuthorizationState {
        public static final int CONSTRUCTOR = 550350511;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    /** Only ever sent after QR-code sign-in, which the app doesn't ask for. */
    public static class AuthorizationStateWaitOtherDeviceConfirmation extends AuthorizationState {
        public String link;
        public static final int CONSTRUCTOR = 860166378;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public static class AuthorizationStateReady extends AuthorizationState {
        public static final int CONSTRUCTOR = -1834871737;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public static class AuthorizationStateLoggingOut extends AuthorizationState {
        public static final int CONSTRUCTOR = 445855311;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public static class AuthorizationStateClosing extends AuthorizationState {
        public static final int CONSTRUCTOR = 154449270;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public static class AuthorizationStateClosed extends AuthorizationState {
        public static final int CONSTRUCTOR = 1526047584;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public static class SetLogVerbosityLevel extends Function {
        public int newVerbosityLevel;
        public SetLogVerbosityLevel(int newVerbosityLevel) { this.newVerbosityLevel = newVerbosityLevel; }
    }

    public static class SetTdlibParameters extends Function {
        public boolean useMessageDatabase, useSecretChats;
        public int apiId;
        public String databaseDirectory, filesDirectory, apiHash, systemLanguageCode, deviceModel, applicationVersion;
    }

    public static class PhoneNumberAuthenticationSettings extends Object {
    }

    public static class SetAuthenticationPhoneNumber extends Function {
        public String phoneNumber;
        public PhoneNumberAuthenticationSettings settings;
        public SetAuthenticationPhoneNumber(String phoneNumber, PhoneNumberAuthenticationSettings settings) { this.phoneNumber = phoneNumber; this.settings = settings; }
    }

    public static class CheckAuthenticationCode extends Function {
        public String code;
        public CheckAuthenticationCode(String code) { this.code = code; }
    }

    public static class RegisterUser extends Function {
        public String firstName, lastName;
        public RegisterUser(String firstName, String lastName) { this.firstName = firstName; this.lastName = lastName; }
    }

    public static class CheckAuthenticationPassword extends Function {
        public String password;
        public CheckAuthenticationPassword(String password) { this.password = password; }
    }

    public static class SetAuthenticationEmailAddress extends Function {
        public String emailAddress;
        public SetAuthenticationEmailAddress(String emailAddress) { this.emailAddress = emailAddress; }
    }

    public static class EmailAddressAuthenticationCode extends Object {
        public String code;
        public EmailAddressAuthenticationCode(String code) { this.code = code; }
    }

    public static class CheckAuthenticationEmailCode extends Function {
        public EmailAddressAuthenticationCode code;
        public CheckAuthenticationEmailCode(EmailAddressAuthenticationCode code) { this.code = code; }
    }

    public static class LogOut extends Function {
    }

    public static class Close extends Function {
    }

    // Users and chats

    public static class User extends Object {
        public long id;
        public String firstName, lastName, phoneNumber, username;
        public User(long id, String firstName, String lastName, String phoneNumber, String username) { this.id = id; this.firstName = firstName; this.lastName = lastName; this.phoneNumber = phoneNumber; this.username = username; }
    }

    public static class GetUser extends Function {
        public long userId;
        public GetUser(long userId) { this.userId = userId; }
    }

    public static class Contact extends Object {
        public String phoneNumber, firstName, lastName, vcard;
        public long userId;
        public Contact(String phoneNumber, String firstName, String lastName, String vcard, long userId) { this.phoneNumber = phoneNumber; this.firstName = firstName; this.lastName = lastName; this.vcard = vcard; this.userId = userId; }
    }

    public static class ImportContacts extends Function {
        public Contact[] contacts;
        public ImportContacts(Contact[] contacts) { this.contacts = contacts; }
    }

    public static class ImportedContacts extends Object {
        public long[] userIds;
        public int[] importerCount;
        public ImportedContacts(long[] userIds, int[] importerCount) { this.userIds = userIds; this.importerCount = importerCount; }
        public static final int CONSTRUCTOR = 2068432290;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public abstract static class ChatType extends Object {
    }

    public static class ChatTypePrivate extends ChatType {
        public long userId;
        public ChatTypePrivate(long userId) { this.userId = userId; }
        public static final int CONSTRUCTOR = 1579049844;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public abstract static class ChatList extends Object {
    }

    public static class ChatListMain extends ChatList {
        public static final int CONSTRUCTOR = -400991316;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public static class ChatPosition extends Object {
        public ChatList list;
        public long order;
        public ChatPosition(ChatList list, long order) { this.list = list; this.order = order; }
    }

    public static class Chat extends Object {
        public long id;
        public ChatType type;
        public String title;
        public ChatPosition[] positions;
        public Message lastMessage;
        public Chat(long id, ChatType type, String title, ChatPosition[] positions, Message lastMessage) { this.id = id; this.type = type; this.title = title; this.positions = positions; this.lastMessage = lastMessage; }
    }

    public static class Chats extends Object {
        public int totalCount;
        public long[] chatIds;
        public Chats(int totalCount, long[] chatIds) { this.totalCount = totalCount; this.chatIds = chatIds; }
    }

    public static class CreatePrivateChat extends Function {
        public long userId;
        public boolean force;
        public CreatePrivateChat(long userId, boolean force) { this.userId = userId; this.force = force; }
    }

    public static class SearchPublicChat extends Function {
        public String username;
        public SearchPublicChat(String username) { this.username = username; }
    }

    public static class GetChats extends Function {
        public ChatList chatList;
        public int limit;
        public GetChats(ChatList chatList, int limit) { this.chatList = chatList; this.limit = limit; }
    }

    // Messages

    public static class FormattedText extends Object {
        public String text;
        public java.lang.Object[] entities;
        public FormattedText(String text, java.lang.Object[] entities) { this.text = text; this.entities = entities; }
    }

    public abstract static class MessageContent extends Object {
    }

    public static class MessageText extends MessageContent {
        public FormattedText text;
        public MessageText(FormattedText text) { this.text = text; }
        public static final int CONSTRUCTOR = 1751469188;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public static class MessagePhoto extends MessageContent {
        public FormattedText caption;
        public static final int CONSTRUCTOR = 1967947295;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public static class MessageAudio extends MessageContent {
        public FormattedText caption;
        public static final int CONSTRUCTOR = 276722716;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public static class MessageVideo extends MessageContent {
        public FormattedText caption;
        public static final int CONSTRUCTOR = -1379746295;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public static class Document extends Object {
        public String fileName;
        public Document(String fileName) { this.fileName = fileName; }
    }

    public static class MessageDocument extends MessageContent {
        public Document document;
        public MessageDocument(Document document) { this.document = document; }
        public static final int CONSTRUCTOR = 596945783;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public static class Sticker extends Object {
        public String emoji;
    }

    public static class MessageSticker extends MessageContent {
        public Sticker sticker;
        public static final int CONSTRUCTOR = -437199670;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public static class MessageContactRegistered extends MessageContent {
        public static final int CONSTRUCTOR = -1502020353;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public static class Message extends Object {
        public long id, chatId;
        public boolean isOutgoing;
        public int date;
        public MessageContent content;
        public Message(long id, long chatId, boolean isOutgoing, int date, MessageContent content) { this.id = id; this.chatId = chatId; this.isOutgoing = isOutgoing; this.date = date; this.content = content; }
        public static final int CONSTRUCTOR = 1132260831;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public static class Messages extends Object {
        public int totalCount;
        public Message[] messages;
        public Messages(int totalCount, Message[] messages) { this.totalCount = totalCount; this.messages = messages; }
        public static final int CONSTRUCTOR = -16498159;
        public int getConstructor() { return CONSTRUCTOR; }
    }

    public static class GetChatHistory extends Function {
        public long chatId, fromMessageId;
        public int offset, limit;
        public boolean onlyLocal;
        public GetChatHistory(long chatId, long fromMessageId, int offset, int limit, boolean onlyLocal) { this.chatId = chatId; this.fromMessageId = fromMessageId; this.offset = offset; this.limit = limit; this.onlyLocal = onlyLocal; }
    }

    public static class InlineKeyboardButtonTypeUrl extends Object {
    }

    public static class InlineKeyboardButton extends Object {
        public String text;
        public InlineKeyboardButtonTypeUrl type;
        public InlineKeyboardButton(String text, InlineKeyboardButtonTypeUrl type) { this.text = text; this.type = type; }
    }

    public static class ReplyMarkupInlineKeyboard extends Object {
        public InlineKeyboardButton[][] rows;
        public ReplyMarkupInlineKeyboard(InlineKeyboardButton[][] rows) { this.rows = rows; }
    }

    public static class LinkPreviewOptions extends Object {
        public boolean isDisabled, forceSmallMedia, forceLargeMedia, showAboveText;
        public String url;
        public LinkPreviewOptions(boolean isDisabled, String url, boolean forceSmallMedia, boolean forceLargeMedia, boolean showAboveText) { this.isDisabled = isDisabled; this.url = url; this.forceSmallMedia = forceSmallMedia; this.forceLargeMedia = forceLargeMedia; this.showAboveText = showAboveText; }
    }

    public abstract static class InputMessageContent extends Object {
    }

    public static class InputMessageText extends InputMessageContent {
        public FormattedText text;
        public LinkPreviewOptions linkPreviewOptions;
        public boolean clearDraft;
        public InputMessageText(FormattedText text, LinkPreviewOptions linkPreviewOptions, boolean clearDraft) { this.text = text; this.linkPreviewOptions = linkPreviewOptions; this.clearDraft = clearDraft; }
    }

    public static class InputFileLocal extends Object {
        public String path;
        public InputFileLocal(String path) { this.path = path; }
    }

    public static class InputMessageDocument extends InputMessageContent {
        public InputFileLocal document;
        public InputMessageDocument(InputFileLocal document) { this.document = document; }
    }

    /** replyTo and options are always null in the app, so they have no types here. */
    public static class SendMessage extends Function {
        public long chatId, messageThreadId;
        public java.lang.Object replyTo, options;
        public ReplyMarkupInlineKeyboard replyMarkup;
        public InputMessageContent inputMessageContent;
        public SendMessage(long chatId, long messageThreadId, java.lang.Object replyTo, java.lang.Object options, ReplyMarkupInlineKeyboard replyMarkup, InputMessageContent inputMessageContent) { this.chatId = chatId; this.messageThreadId = messageThreadId; this.replyTo = replyTo; this.options = options; this.replyMarkup = replyMarkup; this.inputMessageContent = inputMessageContent; }
    }

    // Updates

    public static class UpdateAuthorizationState extends Object {
        public AuthorizationState authorizationState;
        public UpdateAuthorizationState(AuthorizationState authorizationState) { this.authorizationState = authorizationState; }
    }

    public static class UpdateNewChat extends Object {
        public Chat chat;
        public UpdateNewChat(Chat chat) { this.chat = chat; }
    }

    public static class UpdateChatLastMessage extends Object {
        public long chatId;
        public Message lastMessage;
        public ChatPosition[] positions;
        public UpdateChatLastMessage(long chatId, Message lastMessage, ChatPosition[] positions) { this.chatId = chatId; this.lastMessage = lastMessage; this.positions = positions; }
    }
}
