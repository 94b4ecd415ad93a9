// Stand-in for the app's REST backend (not reachable here): its account store. Accounts with salted
// SHA-256 passwords, verification codes that a "send code" call issues and later calls must match,
// and login tokens with an expiry that authenticated calls check.
package com.ps.stub.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class Accounts {

    /** Same rule as the app's AppUtils.REGEX_NUMBER_AND_LETTER: 8-12 letters and digits, both. */
    static final String PASSWORD_RULE = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,12}$";

    public static class Account {
        public final String uid;
        public final String username;
        String salt;
        String passwordHash;
        public String nickname;
        public String avatar;
        public String countryCode;
        public String countryAbbr;
        public String tuyaUid;

        Account(String uid, String username) {
            this.uid = uid;
            this.username = username;
        }
    }

    private static final class Session {
        final String username;
        final long expireTime;

        Session(String username, long expireTime) {
            this.username = username;
            this.expireTime = expireTime;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /** Issued codes by "type:username" (type "1" register, "2" password reset). */
    private final Map<String, String> codes = new HashMap<>();
    /** The last code sent to each user, as the user reads it from the text or mail. */
    private final Map<String, String> outbox = new HashMap<>();
    private int nextUid = 1;

    /** Token lifetime in ms, from the system property backend.tokenTtlMs (default two hours). */
    long tokenTtl() {
        return Long.getLong("backend.tokenTtlMs", 2 * 60 * 60 * 1000L);
    }

    public synchronized Account find(String username) {
        return username == null ? null : accounts.get(username);
    }

    /** True when the account exists and the password is its own (for the cloud stand-in's sign-in). */
    public synchronized boolean checkPassword(String username, String password) {
        Account account = find(username);
        return account != null && account.passwordHash.equals(hash(account.salt, password));
    }

    /**
     * Issues a six-digit code for the user and the purpose; the code goes out by text or mail
     * (getSentCode reads that outbox). Registering needs a new name, resetting an existing one.
     */
    synchronized String issueCode(String username, String type) throws BackendServer.ApiError {
        if ("1".equals(type) && accounts.containsKey(username)) {
            throw new BackendServer.ApiError(BackendServer.USER_EXISTS, "user exists");
        }
        if (!"1".equals(type) && !accounts.containsKey(username)) {
            throw new BackendServer.ApiError(BackendServer.NO_USER, "no such user");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(type + ":" + username, code);
        outbox.put(username, code);
        return code;
    }

    /** The last code sent to the user for any purpose, as the user would read it; null if none. */
    public synchronized String getSentCode(String username) {
        return outbox.get(username);
    }

    synchronized void checkCode(String username, String type, String code) throws BackendServer.ApiError {
        String issued = codes.get(type + ":" + username);
        if (issued == null || !issued.equals(code)) {
            throw new BackendServer.ApiError(BackendServer.WRONG_CODE, "wrong verification code");
        }
    }

    synchronized Account register(String username, String password, String code, String nickname,
                                  String countryCode, String countryAbbr) throws BackendServer.ApiError {
        checkCode(username, "1", code);
        if (accounts.containsKey(username)) {
            throw new BackendServer.ApiError(BackendServer.USER_EXISTS, "user exists");
        }
        checkRule(password);
        Account account = new Account(String.valueOf(nextUid++), username);
        setPassword(account, password);
        account.nickname = nickname == null || nickname.isEmpty() ? username : nickname;
        account.countryCode = countryCode;
        account.countryAbbr = countryAbbr;
        accounts.put(username, account);
        codes.remove("1:" + username);
        return account;
    }

    synchronized void resetPassword(String username, String password, String code) throws BackendServer.ApiError {
        Account account = find(username);
        if (account == null) {
            throw new BackendServer.ApiError(BackendServer.NO_USER, "no such user");
        }
        checkCode(username, "2", code);
        checkRule(password);
        setPassword(account, password);
        codes.remove("2:" + username);
    }

    /** Checks name and password and opens a session: returns {token, expireTime}. */
    synchronized String[] login(String username, String password) throws BackendServer.ApiError {
        Account account = find(username);
        if (account == null) {
            throw new BackendServer.ApiError(BackendServer.NO_USER, "no such user");
        }
        if (!account.passwordHash.equals(hash(account.salt, password))) {
            throw new BackendServer.ApiError(BackendServer.WRONG_PASSWORD, "wrong password");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        long expireTime = System.currentTimeMillis() + tokenTtl();
        sessions.put(token, new Session(username, expireTime));
        return new String[]{token, String.valueOf(expireTime)};
    }

    synchronized Account byToken(String token) throws BackendServer.ApiError {
        Session session = token == null ? null : sessions.get(token);
        if (session == null || !accounts.containsKey(session.username)) {
            throw new BackendServer.ApiError(BackendServer.INVALID_TOKEN, "invalid token");
        }
        if (session.expireTime <= System.currentTimeMillis()) {
            sessions.remove(token);
            throw new BackendServer.ApiError(BackendServer.TOKEN_EXPIRED, "token expired");
        }
        return accounts.get(session.username);
    }

    /** Deletes the account and every session of it. */
    synchronized void remove(Account account) {
        accounts.remove(account.username);
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            if (it.next().username.equals(account.username)) {
                it.remove();
            }
        }
    }

    private static void checkRule(String password) throws BackendServer.ApiError {
        if (password == null || !password.matches(PASSWORD_RULE)) {
            throw new BackendServer.ApiError(BackendServer.BAD_PASSWORD, "password format");
        }
    }

    private void setPassword(Account account, String password) {
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        account.salt = new java.math.BigInteger(1, salt).toString(16);
        account.passwordHash = hash(account.salt, password);
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] out = digest.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            return new java.math.BigInteger(1, out).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
