// Stand-in for the Paper server and API, not the real one.
package org.bukkit.command;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public interface CommandSender {

    void sendMessage(Component message);

    boolean hasPermission(String permission);

    /** A component as printed here: "(colour) plain text". */
    static String describe(Component message) {
        return "(" + message.color() + ") " + PlainTextComponentSerializer.plainText().serialize(message);
    }
}
