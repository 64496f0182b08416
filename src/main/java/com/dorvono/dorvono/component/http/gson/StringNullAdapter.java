/*
 * A Gson adapter that turns a JSON null read into an empty string and writes a null String as an
 * empty string.
 */
package com.dorvono.dorvono.component.http.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a JSON null as "" and writes a null String as "".
 */
public class StringNullAdapter extends TypeAdapter<String> {

    @Override
    public String read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // The null token must be consumed so the reader moves past it before "" is returned.
            reader.nextNull();
            return "";
        }
        // Gson's nextString also accepts a number token and returns it as text, while other tokens
        // such as booleans throw.
        return reader.nextString();
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        if (value == null) {
            writer.value("");
            return;
        }
        writer.value(value);
    }
}
