/*
 * Posts one message to a Discord webhook: the setters fill the content, username and avatar URL,
 * then execute sends them as a hand-built JSON body and reports a failed request or error status
 * as an IOException.
 */
package com.pridaza.discordroomban;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DiscordWebhook {
    private final String url;
    private String content;
    private String username;
    private String avatarUrl;

    public DiscordWebhook(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    // Throws when the webhook can't be reached or answers with an error.
    public void execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        connection.getOutputStream().write(("{\"content\":" + quote(this.content) + ",\"username\":" + quote(this.username)
                + ",\"avatar_url\":" + quote(this.avatarUrl) + "}").getBytes("UTF-8"));

        // Reading the response code completes the request; any status of 400 or more throws, so
        // 2xx and 3xx both count as success.
        if (connection.getResponseCode() >= 400)
            throw new IOException("Discord webhook answered " + connection.getResponseCode());
    }

    private static String quote(String value) {
        StringBuilder stringBuilder = new StringBuilder("\"");

        for (char c : value.toCharArray()) {
            stringBuilder.append(c < ' ' || c == '"' || c == '\\' ? String.format("\\u%04x", (int) c) : c);
        }

        return stringBuilder.append('"').toString();
    }
}
