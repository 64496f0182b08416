package com.common.support.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Set;

public class FreemarkerUtils {

    /**
     * Reads the asset at templateUrl and writes the result to the file path outputUrl. readLine
     * drops line breaks, so template lines are joined with nothing between them. Returns false,
     * writing nothing, if the asset can't be read.
     */
    public static boolean renderTemplate(Context context, Map<String,String> params, String templateUrl, String outputUrl) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            InputStream inputStream = context.getResources().getAssets().open(templateUrl);
            bf = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            while((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if(bf != null) {
                    bf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return replacePlaceholdersAndWrite(stringBuilder.toString(), params, outputUrl);
    }


    /**
     * Returns false if any argument is null, the output's folder can't be made, an existing
     * output file can't be deleted or writing throws. Every "${key}" is replaced
     * literally, e.g. key "name" with value "Li" turns "Hi ${name}" into "Hi Li". Any existing
     * output file is deleted before the new one is written.
     */
    private static boolean replacePlaceholdersAndWrite(String source, Map<String,String> params, String outputUrl) {
        if(source == null || params == null || outputUrl == null) {
            return false;
        }

        String replaced = source;
        Set<String> keySet = params.keySet();
        for(String key : keySet) {
            replaced = replaced.replace("${" + key + "}", params.get(key));
        }

        File outputFile = new File(outputUrl);
        boolean parentReady = outputFile.getParentFile().exists() || outputFile.getParentFile().mkdirs();
        if(parentReady) {
            boolean result = !outputFile.exists() || outputFile.delete();
            if(result) {
                try {
                    FileWriter fileWriter = new FileWriter(outputUrl);
                    fileWriter.flush();
                    fileWriter.write(replaced);
                    fileWriter.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return result;
        }

        return false;
    }


}
