// Stand-in for Bukkit's org.bukkit.potion.PotionEffectType (1.17 API): every effect type named in this plug-in's messages, found by name in any case.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class PotionEffectType {
    private static final Map<String, PotionEffectType> byName = new HashMap<>();

    public static final PotionEffectType SPEED = register("SPEED");
    public static final PotionEffectType SLOW = register("SLOW");
    public static final PotionEffectType FAST_DIGGING = register("FAST_DIGGING");
    public static final PotionEffectType SLOW_DIGGING = register("SLOW_DIGGING");
    public static final PotionEffectType INCREASE_DAMAGE = register("INCREASE_DAMAGE");
    public static final PotionEffectType HEAL = register("HEAL");
    public static final PotionEffectType HARM = register("HARM");
    public static final PotionEffectType JUMP = register("JUMP");
    public static final PotionEffectType CONFUSION = register("CONFUSION");
    public static final PotionEffectType REGENERATION = register("REGENERATION");
    public static final PotionEffectType DAMAGE_RESISTANCE = register("DAMAGE_RESISTANCE");
    public static final PotionEffectType FIRE_RESISTANCE = register("FIRE_RESISTANCE");
    public static final PotionEffectType WATER_BREATHING = register("WATER_BREATHING");
    public static final PotionEffectType INVISIBILITY = register("INVISIBILITY");
    public static final PotionEffectType BLINDNESS = register("BLINDNESS");
    public static final PotionEffectType NIGHT_VISION = register("NIGHT_VISION");
    public static final PotionEffectType HUNGER = register("HUNGER");
    public static final PotionEffectType WEAKNESS = register("WEAKNESS");
    public static final PotionEffectType POISON = register("POISON");
    public static final PotionEffectType WITHER = register("WITHER");
    public static final PotionEffectType HEALTH_BOOST = register("HEALTH_BOOST");
    public static final PotionEffectType ABSORPTION = register("ABSORPTION");
    public static final PotionEffectType SATURATION = register("SATURATION");
    public static final PotionEffectType LEVITATION = register("LEVITATION");
    public static final PotionEffectType LUCK = register("LUCK");
    public static final PotionEffectType UNLUCK = register("UNLUCK");

    private final String name;

    protected PotionEffectType(String name) {
        this.name = name;
    }

    private static PotionEffectType register(String name) {
        PotionEffectType type = new PotionEffectType(name) {
        };
        byName.put(name.toLowerCase(Locale.ENGLISH), type);
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Keeps the given duration for every type, where Bukkit gives instant types such as HEAL, HARM
     * and SATURATION a duration of 1.
     */
    public PotionEffect createEffect(int duration, int amplifier) {
        return new PotionEffect(this, duration, amplifier);
    }

    /**
     * A type Bukkit has but this stub does not register, such as GLOWING, gives null here; a null
     * name throws NullPointerException, where Bukkit throws IllegalArgumentException.
     */
    public static PotionEffectType getByName(String name) {
        return byName.get(name.toLowerCase(Locale.ENGLISH));
    }

    @Override
    public String toString() {
        return name;
    }
}
