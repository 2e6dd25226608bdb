/*
 * Checks the shared data layer against the bundled database. One test writes through a Conexion,
 * closes it, and reads the value back through a second Conexion, so a change must survive
 * reopening. The other drives GestorConsultas lookups by id and expects a repeated lookup of the
 * same id to return the same object. Each test closes its connection at the end.
 */
package com.miretix.dietetic.persistencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.ContentValues;
import android.database.Cursor;

import com.miretix.dietetic.PruebaApp;
import com.miretix.dietetic.negocio.GestorConsultas;
import com.miretix.dietetic.persistencia.daos.utils.Conexion;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** La capa de datos común: la copia única de la base de datos y las búsquedas de GestorConsultas. */
public class DatosTest extends PruebaApp {

    @Test
    public void laBaseDeDatosSeCopiaUnaSolaVezYConservaLosCambios() throws Exception {
        Conexion conexion = new Conexion(RuntimeEnvironment.getApplication(), true);
        assertEquals(1, conexion.getConexion().getVersion());
        ContentValues valores = new ContentValues();
        valores.put("ALIAS", "cambiado");
        // modificar returns the affected row count, so 1 means exactly the row with ID_USUARIO 1
        // was changed.
        assertEquals(Integer.valueOf(1), conexion.modificar("DIE_USUARIO", valores, "ID_USUARIO=?", new String[]{"1"}));
        conexion.cerrarConexion();

        Conexion otra = new Conexion(RuntimeEnvironment.getApplication());
        Cursor cursor = otra.consultar(false, "DIE_USUARIO", new String[]{"ALIAS"}, "ID_USUARIO=?", new String[]{"1"}, null, null, null, null);
        // getString is called with no move of the cursor, so this relies on consultar returning a
        // cursor already on its first row.
        assertEquals("cambiado", cursor.getString(0));
        cursor.close();
        otra.cerrarConexion();
    }

    @Test
    public void gestorConsultasBuscaPorIdYGuardaLoEncontrado() throws Exception {
        Conexion conexion = new Conexion(RuntimeEnvironment.getApplication());
        GestorConsultas gestor = new GestorConsultas(conexion);
        assertEquals("kcal", gestor.obtenerUnidad(conexion, (byte) 2).getDto().getAbreviatura());
        assertEquals(Byte.valueOf((byte) 2), gestor.obtenerNutriente(conexion, (byte) 4).getDto().getIdUnidad());
        // Id 0 matches no nutrient, so the lookup yields null rather than a wrapper.
        assertNull(gestor.obtenerNutriente(conexion, (byte) 0));
        // assertSame is used, not assertEquals: the second lookup of id 1 must return the very
        // instance kept from the first.
        assertSame(gestor.obtenerAlimento(conexion, 1), gestor.obtenerAlimento(conexion, 1));
        assertEquals("Arroz blanco", gestor.obtenerAlimento(conexion, 1).getDto().getNombre());
        conexion.cerrarConexion();
    }
}
