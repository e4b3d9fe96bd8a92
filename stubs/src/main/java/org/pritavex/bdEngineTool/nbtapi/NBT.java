// Stand-in for NBT-API, relocated to org.pritavex.bdEngineTool.nbtapi: only what bdEngineTool calls.
package org.pritavex.bdEngineTool.nbtapi;

import java.io.IOException;
import java.util.function.Consumer;
import net.kyori.adventure.nbt.TagStringIO;
import org.bukkit.entity.Entity;
import org.pritavex.bdEngineTool.nbtapi.iface.ReadWriteNBT;

public final class NBT {
    public static ReadWriteNBT parseNBT(String snbt) {
        try {
            return new ReadWriteNBT(TagStringIO.get().asCompound(snbt));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // Hands the consumer the NBT compound that the entity keeps, and keeps what it leaves there.
    public static void modify(Entity entity, Consumer<ReadWriteNBT> consumer) {
        ReadWriteNBT nbt = new ReadWriteNBT(entity.nbt);
        consumer.accept(nbt);
        entity.nbt = nbt.compound;
    }
}
