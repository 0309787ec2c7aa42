/*
 * Tests how endInit resolves referenced entity types. The anonymous subclass records in filled
 * every name that reaches fillRefType, instead of filling anything. References with cached
 * metadata are kept, and so are soft-deleted ones while their metadata exists. Names with no
 * metadata are dropped. A soft-deleted name without metadata makes endInit throw.
 */
package kd.bos.nocode.ext.metadata;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.exception.KDBizException;
import kd.bos.nocode.utils.NcEntityTypeUtil;

class NoCodeBillEntityTypeTest {

    /**
     * A TreeSet is sorted and free of duplicates, so the equality check does not depend on map
     * order.
     */
    private final Set<String> filled = new TreeSet<>();

    private NoCodeBillEntityType type(String... refs) {
        NoCodeBillEntityType type = new NoCodeBillEntityType() {
            @Override
            protected void fillRefType(DynamicObjectType t, Map<String, DynamicObjectType> map) {
                filled.addAll(map.keySet());
            }
        };
        for (String ref : refs) {
            type.addRefPropType(ref);
        }
        return type;
    }

    @Test
    void goneRefsDroppedSoftDeletedKept() {
        EntityMetadataCache.put(new MainEntityType("ncbet_live"));
        EntityMetadataCache.put(new MainEntityType("ncbet_soft"));
        NcEntityTypeUtil.softDelete("ncbet_soft");
        // "ncbet_gone" has neither cached metadata nor a soft-delete mark, so it is expected to be
        // left out without an error.
        type("ncbet_live", "ncbet_gone", "ncbet_soft").endInit();
        assertEquals(new TreeSet<>(java.util.Arrays.asList("ncbet_live", "ncbet_soft")), filled);
    }

    @Test
    void softDeletedWithoutMetadataRefused() {
        NcEntityTypeUtil.softDelete("ncbet_nometa");
        // The failure must happen before fillRefType is reached, which is why filled is still
        // empty afterwards.
        assertEquals("表单不存在，可能已经被删除。",
                assertThrows(KDBizException.class, () -> type("ncbet_nometa").endInit()).getMessage());
        assertTrue(filled.isEmpty());
    }
}
