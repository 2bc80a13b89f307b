/*
 * Builds every text component the plugin sends to players, so callers only choose a message and
 * pass in names, counts or coordinates. Two private helpers fix the color: ok gives aqua for
 * normal feedback and warn gives red for refusals and errors. Each public method returns a new
 * component from its arguments alone, with no shared state, so the methods can be called in any
 * order.
 */
package com.velmebex.ghastoverhaulpaper;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

/**
 * All player-facing feedback in one place. Normal feedback is aqua; errors use red.
 */
public final class Messages {

    private Messages() {}

    /**
     * Component.text treats its argument as literal plain text, so a ghast name containing
     * formatting characters is shown as typed rather than styled.
     */
    private static Component ok(String text) {
        return Component.text(text).color(NamedTextColor.AQUA);
    }

    private static Component warn(String text) {
        return Component.text(text).color(NamedTextColor.RED);
    }

    // ---- Naming / binding ----

    public static Component needsNameTag() {
        return warn("Name this happy ghast with a name tag before binding a horn to it.");
    }

    public static Component hornBound(String name) {
        return ok("This horn now calls " + name + ".");
    }

    public static Component hornUnbound(String name) {
        return ok("This horn no longer calls " + name + ".");
    }

    public static Component notBoundHorn() {
        return warn("Hold a goat horn that's been bonded to a happy ghast.");
    }

    // ---- Calling ----

    public static Component statusUnloaded() {
        return warn("That happy ghast isn't loaded right now.");
    }

    public static Component wrongDimension() {
        return warn("Your happy ghast is in a different dimension and can't reach you.");
    }

    /**
     * Sent when GhastUtil.canControl refuses, as HoverPark.toggle does before any park or release.
     */
    public static Component notTheOwner() {
        return warn("You don't own this happy ghast.");
    }

    /**
     * The number is printed as given with an "s" suffix, so 3 reads "needs 3s"; any rounding
     * happens in the caller.
     */
    public static Component onCooldown(long secondsLeft) {
        return warn("That happy ghast needs " + secondsLeft + "s before it can be called again.");
    }

    public static Component flyingToYou(String name) {
        return ok(name + " is flying to you.");
    }

    public static Component arrives(String name) {
        return ok(name + " has arrived.");
    }

    public static Component arrivesAndParks(String name) {
        return ok(name + " has arrived and settled in place.");
    }

    // ---- Hover parking ----

    public static Component needsHarness() {
        // HoverPark.toggle sends this only when the config requires a harness and the ghast is not
        // already parked, so releasing never triggers it.
        return warn("This happy ghast needs a harness before it can be parked.");
    }

    /**
     * Sent by HoverPark.toggle right after park; stateRoaming below is its counterpart after
     * release.
     */
    public static Component stateParked() {
        return ok("Parked.");
    }

    public static Component stateRoaming() {
        return ok("Released.");
    }

    // ---- Ownership ----

    public static Component ghastClaimed(String name) {
        return ok("You are now " + name + "'s owner.");
    }

    public static Component ownershipReleased(String name) {
        return ok("You gave up ownership of " + name + ".");
    }

    // ---- Status / distance ----

    public static Component boundTo(String name) {
        return ok("This horn is bound to " + name + ".");
    }

    /**
     * Coordinates are whole block positions, so state "Parked", world "world", 10, 64, -5 reads
     * "Parked in world at 10, 64, -5."
     */
    public static Component statusAt(String state, String world, int x, int y, int z) {
        return ok(state + " in " + world + " at " + x + ", " + y + ", " + z + ".");
    }

    public static Component distance(long blocks) {
        return ok(blocks + " blocks away.");
    }

    // ---- Reload / misc ----

    public static Component configReloaded(double speedMultiplier, double hoverHeight) {
        // Doubles use Java's default string form, so a multiplier of 2 shows as "x2.0" and 1.5 as
        // "x1.5".
        return ok("Config reloaded. Speed x" + speedMultiplier + ", hover height " + hoverHeight + ".");
    }

    public static Component playersOnly() {
        return warn("Only players can use this.");
    }
}
