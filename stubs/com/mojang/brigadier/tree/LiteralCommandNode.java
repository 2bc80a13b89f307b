// Stand-in for the Paper server and API, not the real one.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.Map;
import java.util.function.Predicate;

/** A word of a command: its sub-words, the command it runs (or null) and who may use it. */
public record LiteralCommandNode<S>(String literal, Map<String, LiteralCommandNode<S>> children,
                                    Command<S> command, Predicate<S> requirement) {}
