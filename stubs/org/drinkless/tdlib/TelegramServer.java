// Stand-in (stubs/): an in-memory Telegram behind the TDLib stand-in; Telegram's servers can't be reached.
package org.drinkless.tdlib;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Telegram's servers and TDLib's database, in memory: a directory of users by phone
 * that a run or a test fills with addUser, the login kept per database directory, private chats
 * ordered by their last message, and their messages. The sign-in itself is a plain stand-in that
 * takes any code. Client calls it on its one thread.
 */
public final class TelegramServer {
    private static final Map<Long, TdApi.User> users = new LinkedHashMap<>();
    /** The user logged in from each database directory. */
    private static final Map<String, Long> sessions = new HashMap<>();
    /** Each chat's messages, oldest first; a private chat has its user's id. */
    private static final Map<Long, List<TdApi.Message>> chats = new LinkedHashMap<>();
    private static long lastId;

    private TelegramServer() {
    }

    /** Adds a user to the directory and returns its id. */
    public static synchronized long addUser(String phone, String firstName, String lastName, String username) {
        TdApi.User user = new TdApi.User(++lastId, firstName, lastName, digits(phone), username);
        users.put(user.id, user);
        return user.id;
    }

    static synchronized void setState(Client client, TdApi.AuthorizationState state) {
        client.state = state;
        client.update(new TdApi.UpdateAuthorizationState(state));
    }

    /** Walks the login states; once ready, answers the other requests. */
    static synchronized TdApi.Object handle(Client c, TdApi.Function f) {
        if (c.closed) {
            return f instanceof TdApi.Close || f instanceof TdApi.LogOut ? new TdApi.Ok() : new TdApi.Error(500, "Request aborted");
        }
        if (f instanceof TdApi.SetTdlibParameters && c.state instanceof TdApi.AuthorizationStateWaitTdlibParameters) {
            c.databaseDirectory = ((TdApi.SetTdlibParameters) f).databaseDirectory;
            setState(c, sessions.containsKey(c.databaseDirectory) ? new TdApi.AuthorizationStateReady() : new TdApi.AuthorizationStateWaitPhoneNumber());
        } else if (f instanceof TdApi.SetAuthenticationPhoneNumber && c.state instanceof TdApi.AuthorizationStateWaitPhoneNumber) {
            c.phone = digits(((TdApi.SetAuthenticationPhoneNumber) f).phoneNumber);
            setState(c, new TdApi.AuthorizationStateWaitCode());
        } else if (f instanceof TdApi.CheckAuthenticationCode && c.state instanceof TdApi.AuthorizationStateWaitCode) {
            TdApi.User user = byPhone(c.phone);
            if (user == null) {
                setState(c, new TdApi.AuthorizationStateWaitRegistration());
            } else {
                logIn(c, user.id);
            }
        } else if (f instanceof TdApi.RegisterUser && c.state instanceof TdApi.AuthorizationStateWaitRegistration) {
            TdApi.RegisterUser user = (TdApi.RegisterUser) f;
            logIn(c, addUser(c.phone, user.firstName, user.lastName, null));
        } else if (f instanceof TdApi.LogOut || f instanceof TdApi.Close) {
            if (f instanceof TdApi.LogOut) {
                sessions.remove(c.databaseDirectory);
                setState(c, new TdApi.AuthorizationStateLoggingOut());
            }
            setState(c, new TdApi.AuthorizationStateClosing());
            setState(c, new TdApi.AuthorizationStateClosed());
            c.closed = true;
        } else if (!(c.state instanceof TdApi.AuthorizationStateReady)) {
            return new TdApi.Error(401, "Unauthorized");
        } else {
            return request(c, f);
        }
        return new TdApi.Ok();
    }

    private static TdApi.Object request(Client c, TdApi.Function f) {
        if (f instanceof TdApi.ImportContacts) {
            TdApi.Contact[] contacts = ((TdApi.ImportContacts) f).contacts;
            long[] ids = new long[contacts.length];
            for (int i = 0; i < ids.length; i++) {
                TdApi.User user = byPhone(digits(contacts[i].phoneNumber));
                ids[i] = user == null ? 0 : user.id;
            }
            return new TdApi.ImportedContacts(ids, new int[ids.length]);
        }
        if (f instanceof TdApi.GetUser) {
            TdApi.User user = users.get(((TdApi.GetUser) f).userId);
            return user != null ? user : new TdApi.Error(404, "User not found");
        }
        if (f instanceof TdApi.CreatePrivateChat) {
            return openChat(c, users.get(((TdApi.CreatePrivateChat) f).userId));
        }
        if (f instanceof TdApi.SearchPublicChat) {
            for (TdApi.User user : users.values()) {
                if (((TdApi.SearchPublicChat) f).username.equalsIgnoreCase(user.username)) {
                    return openChat(c, user);
                }
            }
            return new TdApi.Error(400, "USERNAME_NOT_OCCUPIED");
        }
        if (f instanceof TdApi.GetChats) {
            // Announces the next chats of the main list that the client doesn't know yet.
            long[] ids = chats.keySet().stream().filter(id -> last(id) != null && !c.knownChats.contains(id))
                    .sorted(Comparator.comparingLong(id -> -last(id).id)).limit(((TdApi.GetChats) f).limit)
                    .mapToLong(Long::longValue).toArray();
            for (long id : ids) {
                announce(c, id);
            }
            return ids.length == 0 ? new TdApi.Error(404, "Not Found") : new TdApi.Chats(ids.length, ids);
        }
        if (f instanceof TdApi.GetChatHistory) {
            TdApi.GetChatHistory query = (TdApi.GetChatHistory) f;
            List<TdApi.Message> messages = chats.get(query.chatId);
            if (messages == null) {
                return new TdApi.Error(400, "Chat not found");
            }
            // Newest first, older than fromMessageId unless that is 0.
            List<TdApi.Message> page = new ArrayList<>();
            for (int i = messages.size() - 1; i >= 0 && page.size() < query.limit; i--) {
                if (query.fromMessageId == 0 || messages.get(i).id < query.fromMessageId) {
                    page.add(messages.get(i));
                }
            }
            return new TdApi.Messages(messages.size(), page.toArray(new TdApi.Message[0]));
        }
        if (f instanceof TdApi.SendMessage) {
            TdApi.SendMessage query = (TdApi.SendMessage) f;
            List<TdApi.Message> messages = chats.get(query.chatId);
            if (messages == null) {
                return new TdApi.Error(400, "Chat not found");
            }
            TdApi.MessageContent content = query.inputMessageContent instanceof TdApi.InputMessageText
                    ? new TdApi.MessageText(((TdApi.InputMessageText) query.inputMessageContent).text)
                    : new TdApi.MessageDocument(new TdApi.Document(new File(((TdApi.InputMessageDocument) query.inputMessageContent).document.path).getName()));
            TdApi.Message message = new TdApi.Message(++lastId, query.chatId, true, (int) (System.currentTimeMillis() / 1000), content);
            messages.add(message);
            announce(c, query.chatId);
            c.update(new TdApi.UpdateChatLastMessage(query.chatId, message, chat(query.chatId).positions));
            return message;
        }
        return new TdApi.Error(400, "Unsupported " + f.getClass().getSimpleName());
    }

    private static void logIn(Client c, long userId) {
        sessions.put(c.databaseDirectory, userId);
        setState(c, new TdApi.AuthorizationStateReady());
    }

    private static TdApi.Object openChat(Client c, TdApi.User user) {
        if (user == null) {
            return new TdApi.Error(400, "User not found");
        }
        chats.putIfAbsent(user.id, new ArrayList<>());
        announce(c, user.id);
        return chat(user.id);
    }

    /** Sends the client a chat that it hasn't been told of, as TDLib does before using it. */
    private static void announce(Client c, long chatId) {
        if (c.knownChats.add(chatId)) {
            c.update(new TdApi.UpdateNewChat(chat(chatId)));
        }
    }

    /** A new Chat object each time, since the client keeps and changes the ones it gets. */
    private static TdApi.Chat chat(long id) {
        TdApi.Message last = last(id);
        TdApi.User user = users.get(id);
        TdApi.ChatPosition[] positions = last == null ? new TdApi.ChatPosition[0]
                : new TdApi.ChatPosition[] {new TdApi.ChatPosition(new TdApi.ChatListMain(), last.id)};
        return new TdApi.Chat(id, new TdApi.ChatTypePrivate(id), (user.firstName + " " + user.lastName).trim(), positions, last);
    }

    private static TdApi.Message last(long chatId) {
        List<TdApi.Message> messages = chats.get(chatId);
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    private static TdApi.User byPhone(String phone) {
        for (TdApi.User user : users.values()) {
            if (user.phoneNumber.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    private static String digits(String phone) {
        return phone.replaceAll("\\D", "");
    }
}
