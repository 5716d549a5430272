/*
 * Part of the stand-in server (StandInServer): the plain, deterministic image transform of each
 * AI action, computed from the image that was sent and the action's parameter.
 */
package localserver;

import java.awt.image.BufferedImage;

final class Effects {
    private Effects() {
    }

    private interface PixelMap {
        int map(int x, int y, int argb);
    }

    private static BufferedImage each(BufferedImage in, PixelMap f) {
        BufferedImage out = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < in.getHeight(); y++) {
            for (int x = 0; x < in.getWidth(); x++) {
                out.setRGB(x, y, f.map(x, y, in.getRGB(x, y)));
            }
        }
        return out;
    }

    private static int argb(int a, double r, double g, double b) {
        return a << 24 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }

    /** Sepia tint that grows with the age (0 to 100 and more). */
    static BufferedImage age(BufferedImage in, int age) {
        double t = Math.max(0, Math.min(1, age / 100.0));
        return each(in, (x, y, p) -> {
            int r = p >> 16 & 255, g = p >> 8 & 255, b = p & 255;
            double grey = 0.3 * r + 0.59 * g + 0.11 * b;
            return argb(p >>> 24, r + t * (grey * 1.07 - r), g + t * (grey * 0.74 - g), b + t * (grey * 0.43 - b));
        });
    }

    /** A hue turn of a third: one way for gender 1, the other way for any other value. */
    static BufferedImage turnHue(BufferedImage in, int gender) {
        return each(in, (x, y, p) -> {
            int r = p >> 16 & 255, g = p >> 8 & 255, b = p & 255;
            return gender == 1 ? argb(p >>> 24, b, r, g) : argb(p >>> 24, g, b, r);
        });
    }

    static BufferedImage posterise(BufferedImage in, int levels) {
        double step = 255.0 / (levels - 1);
        return each(in, (x, y, p) -> argb(p >>> 24, Math.round((p >> 16 & 255) / step) * step,
                Math.round((p >> 8 & 255) / step) * step, Math.round((p & 255) / step) * step));
    }

    /** A colour table per filter type: a gamma per channel that follows from the type. */
    static BufferedImage colourTable(BufferedImage in, int filterType) {
        double gr = 0.6 + filterType % 3 * 0.3, gg = 0.6 + filterType / 3 % 3 * 0.3, gb = 0.6 + filterType / 9 % 3 * 0.3;
        return each(in, (x, y, p) -> argb(p >>> 24, 255 * Math.pow((p >> 16 & 255) / 255.0, gr),
                255 * Math.pow((p >> 8 & 255) / 255.0, gg), 255 * Math.pow((p & 255) / 255.0, gb)));
    }

    /** The person, taken to stand in the middle, cut out: outside a centred ellipse is transparent. */
    static BufferedImage cutOut(BufferedImage in) {
        double cx = in.getWidth() / 2.0, cy = in.getHeight() / 2.0;
        double ax = in.getWidth() * 0.35, ay = in.getHeight() * 0.45;
        return each(in, (x, y, p) -> {
            double dx = (x + 0.5 - cx) / ax, dy = (y + 0.5 - cy) / ay;
            return dx * dx + dy * dy <= 1 ? p | 0xff000000 : 0;
        });
    }

    /** Half the photo, half the template image. */
    static BufferedImage blend(BufferedImage in, BufferedImage template) {
        return each(in, (x, y, p) -> {
            int q = template.getRGB(x, y);
            return argb(255, ((p >> 16 & 255) + (q >> 16 & 255)) / 2.0, ((p >> 8 & 255) + (q >> 8 & 255)) / 2.0,
                    ((p & 255) + (q & 255)) / 2.0);
        });
    }
}
