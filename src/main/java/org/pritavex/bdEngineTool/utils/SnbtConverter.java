/*
 * Trims the input and strips at most one leading "[" and one trailing "]", so "[ {a:1} ]" becomes
 * " {a:1} ".
 */
package org.pritavex.bdEngineTool.utils;

public class SnbtConverter {
    public static String getParsedSnbt(String snbt) {
        String cleanSnbt = snbt.trim();

        // Each bracket is checked on its own, so an unbalanced "[x" still loses its "[".
        if(cleanSnbt.startsWith("[")) {
            cleanSnbt = cleanSnbt.substring(1);
        }


        if(cleanSnbt.endsWith("]")) {
            cleanSnbt = cleanSnbt.substring(0, cleanSnbt.length() - 1);
        }

        return cleanSnbt;
    }
}
