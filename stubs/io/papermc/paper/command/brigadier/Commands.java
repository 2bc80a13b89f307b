// Stand-in for the Paper server and API, not the real one.
package io.papermc.paper.command.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.HashMap;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

/** The command registrar, and the dispatcher that runs a typed command line. */
public class Commands {

    private final Map<String, LiteralCommandNode<CommandSourceStack>> roots = new HashMap<>();

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public void register(LiteralCommandNode<CommandSourceStack> node, String description) {
        roots.put(node.literal(), node);
    }

    /** Walks the line (without its slash) word by word and runs the last word's command. */
    public int execute(String line, CommandSourceStack source) {
        Map<String, LiteralCommandNode<CommandSourceStack>> words = roots;
        LiteralCommandNode<CommandSourceStack> node = null;
        for (String word : line.trim().split("\\s+")) {
            node = words.get(word);
            if (node == null || !node.requirement().test(source)) {
                node = null;
                break;
            }
            words = node.children();
        }
        if (node == null || node.command() == null) {
            source.getSender().sendMessage(
                    Component.text("Unknown or incomplete command: /" + line.trim(), NamedTextColor.RED));
            return 0;
        }
        return node.command().run(new CommandContext<>(source));
    }
}
