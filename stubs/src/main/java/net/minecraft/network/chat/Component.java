/** Stand-in of Minecraft's Component: a literal or translated text. */
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public record Component(String text, boolean translate) {
    public static Component literal(String text) {
        return new Component(text, false);
    }

    public String getString() {
        return translate ? Language.getInstance().getOrDefault(text) : text;
    }
}
