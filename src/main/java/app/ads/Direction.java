/*
 * Two directions, each carrying a lowercase label, "in" or "out".
 */
package app.ads;

import org.jetbrains.annotations.NotNull;

public enum Direction {

    IN("in"), OUT("out");

    @NotNull
    public String label;

    Direction(String labelStr) {
        label = labelStr;
    }
}
