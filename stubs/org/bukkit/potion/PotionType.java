// Stand-in for Bukkit's org.bukkit.potion.PotionType (1.17 API): the base potions whose effects this stand-in knows.
package org.bukkit.potion;

public enum PotionType {
    UNCRAFTABLE(null),
    WATER(null),
    NIGHT_VISION(PotionEffectType.NIGHT_VISION),
    INVISIBILITY(PotionEffectType.INVISIBILITY),
    JUMP(PotionEffectType.JUMP),
    FIRE_RESISTANCE(PotionEffectType.FIRE_RESISTANCE),
    SPEED(PotionEffectType.SPEED),
    SLOWNESS(PotionEffectType.SLOW),
    WATER_BREATHING(PotionEffectType.WATER_BREATHING),
    INSTANT_HEAL(PotionEffectType.HEAL),
    INSTANT_DAMAGE(PotionEffectType.HARM),
    POISON(PotionEffectType.POISON),
    REGEN(PotionEffectType.REGENERATION),
    STRENGTH(PotionEffectType.INCREASE_DAMAGE),
    WEAKNESS(PotionEffectType.WEAKNESS),
    LUCK(PotionEffectType.LUCK);

    private final PotionEffectType effect;

    PotionType(PotionEffectType effect) {
        this.effect = effect;
    }

    public PotionEffectType getEffectType() {
        return effect;
    }

    /**
     * The first potion with that effect; water for none, null when no potion has it.
     */
    @Deprecated
    public static PotionType getByEffect(PotionEffectType effectType) {
        if (effectType == null) {
            return WATER;
        }
        for (PotionType type : values()) {
            if (effectType.equals(type.effect)) {
                return type;
            }
        }
        return null;
    }
}
