package com.e247.juke.backend.api.loaders;

import com.e247.common.log.Logger;
import com.e247.juke.ApplicationController;
import com.e247.juke.data.remote.ApiClient;
import com.e247.juke.data.remote.exceptions.InvalidResponseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Keeps each answer to a GET as a file in the app's cache dir, named after the request path. */
final class ResponseCache {

    private ResponseCache() {
    }

    /** Asks the server and keeps its answer. */
    static <T> T fetch(String path, ApiClient.Parser<T> parser) throws InvalidResponseException {
        return ApiClient.call("GET", path, null, json -> {
            T answer = parser.parse(json);
            try {
                Files.write(file(path).toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                Logger.error("ResponseCache", "Cannot cache " + path, e);
            }
            return answer;
        });
    }

    /** The answer kept for the path, or null when there is none. */
    static <T> T read(String path, ApiClient.Parser<T> parser) {
        File file = file(path);
        try {
            return file.exists() ? parser.parse(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))) : null;
        } catch (IOException | JSONException e) {
            Logger.error("ResponseCache", "Unreadable cache for " + path, e);
            return null;
        }
    }

    private static File file(String path) {
        return new File(ApplicationController.getInstance().getCacheDir(), "api" + path.replaceAll("[^A-Za-z0-9]", "_"));
    }
}
