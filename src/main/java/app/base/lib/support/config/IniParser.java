/*
 * Reads a line-based config file into a static map from section key to Properties. load resets the
 * map and passes each line to parseLine, which opens a new Properties under a section key or
 * stores a name/value pair into the most recent one. get then looks values up by section and name.
 * All state is static and shared, so load must run before get or parseLine, which would otherwise
 * dereference a null map.
 */
package app.base.lib.support.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

import app.core.lib.util.codec.StringDecoder;
import app.core.lib.util.codec.StringDecoder2;

public class IniParser {
          public static HashMap<String, Properties> sections;
          
          /**
           * Target of pair lines; while it is null, pair lines are ignored.
           */
          public static Properties currentProperties;
          
          public static void load(File file) throws IOException {
                    sections = new HashMap<>();
                    FileInputStream fstream = new FileInputStream(file);
                    InputStreamReader isreader = new InputStreamReader(fstream);
                    BufferedReader br = new BufferedReader(isreader);
                    String strLine;
                    try {
                              while ((strLine = br.readLine()) != null)
                                        parseLine(strLine); 
                    } finally {
                              fstream.close();
                    }
          }
          
          public static void parseLine(String line) {
                    line = line.trim();
                    if (line.matches(StringDecoder.decode(new byte[0], 206))) {
                              line = line.replaceFirst(StringDecoder2.decode(new byte[0], 105), StringDecoder.decode(new byte[0], 182));
                              currentProperties = new Properties();
                              sections.put(line, currentProperties);
                    } else if (line.matches(StringDecoder2.decode(new byte[0], 226)) && currentProperties != null) {
                              // Splits at the first '=' and trims both sides, so "a = b = c" gives
                              // name "a" and value "b = c".
                              int i = line.indexOf('=');
                              String name = line.substring(0, i).trim();
                              String value = line.substring(i + 1).trim();
                              currentProperties.put(name, value);
                    } 
          }
          
          public static String get(String name, String section) {
                    if (!sections.containsKey(section))
                              return null; 
                    if (!sections.get(section).containsKey(name))
                              return null; 
                    // The two checks above return null for a missing section or name, instead of
                    // the string "null" that String.valueOf gives for null.
                    return String.valueOf(sections.get(section).get(name));
          }
}
