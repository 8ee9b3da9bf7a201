/*
 * Reflection check of the record supplier classes: built collects each public static field whose
 * type is the class itself, calls it as a Supplier and keeps the built object's simple name by
 * field name, and expected derives the name each field should give, so every constant is checked
 * without listing it.
 */
package org.xbill.DNS

import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Modifier
import java.util.function.Supplier

/** Each record supplier builds the record class that its name gives. */
class RecordSupplierTest {
    /** The supplier constants of a class with what each builds, by simple name. */
    private fun built(cls: Class<*>) = cls.fields.filter { Modifier.isStatic(it.modifiers) && it.type == cls }
        .associate { it.name to ((it.get(null) as Supplier<*>).get()!!.javaClass.simpleName) }

    /** PARAMETER_NO_DEFAULT_ALPN → ParameterNoDefaultAlpn; NSAP_PTR_RECORD → NSAP_PTRRecord. */
    private fun expected(name: String) = when {
        name.endsWith("_RECORD") -> name.removeSuffix("_RECORD") + "Record"
        name.startsWith("PARAMETER_") -> name.split('_').joinToString("") { it.lowercase().replaceFirstChar(Char::uppercase) }
        else -> name + "Record"
    }

    @Test
    fun eachSupplierBuildsItsRecordClass() {
        val a = built(RecordSupplierA::class.java)
        assertEquals("ARecord", a.getValue("INSTANCE"))
        // Thirty constants in each of the A and B classes, INSTANCE among them; INSTANCE is
        // checked apart, as its name follows no rule.
        assertEquals(30, a.size)
        (a - "INSTANCE").forEach { (name, cls) -> assertEquals(name, expected(name), cls) }

        val b = built(RecordSupplierB::class.java)
        assertEquals("MFRecord", b.getValue("INSTANCE"))
        assertEquals(30, b.size)
        (b - "INSTANCE").forEach { (name, cls) -> assertEquals(name, expected(name), cls) }

        val plain = built(RecordSupplier::class.java)
        // The two lookup-session constants build ArrayLists, so they are checked apart and kept
        // out of the name rule.
        assertEquals("ArrayList", plain.getValue("LOOKUP_SESSION"))
        assertEquals("ArrayList", plain.getValue("LOOKUP_SESSION_BUILDER"))
        (plain - "LOOKUP_SESSION" - "LOOKUP_SESSION_BUILDER").forEach { (name, cls) -> assertEquals(name, expected(name), cls) }
    }
}
