/*
 * Maps the DIE_UNIDAD table of a SQLite store to UnidadEntity objects through a ConexionI, which
 * runs the actual insert, query, update and delete calls. Every write goes through
 * toContentValues, which turns an entity into column values. Every read goes through
 * construirEntity, which copies a cursor row back by fixed column positions that must match the
 * COLUMNAS projection passed to each query. Deleting is routed into modificar, and the selection
 * list of units is built in code rather than read from the table. Failures are raised as Exception
 * carrying a ConstantesDietetic message, usually after logging.
 */
package com.miretix.dietetic.persistencia.daos.impl.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOUnidadI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.UnidadEntity;

import java.util.ArrayList;
import java.util.List;

public class DAOUnidadImplSqlite implements DAOUnidadI {


    /**
     * Table name used by every statement in this class.
     */
    private static final String NOMBRE_TABLA = "DIE_UNIDAD";

    private static final int _ID = 0;

    /**
     * Projection passed as the columns of every query; position 0 aliases the key as _ID, so
     * cursor columns follow this array's order and the index constants below point into both the
     * array and the cursor.
     */
    private static final String[] COLUMNAS = {
            "ID_UNIDAD as _ID",
            "ID_UNIDAD",//1
            "NOMBRE",//2
            "ABREVIATURA"//3
    };

    /**
     * Positions into COLUMNAS and into query cursors; ID_UNIDAD is 1 because position 0 holds the
     * _ID alias, so reordering the array means shifting these constants too.
     */
    private static final int ID_UNIDAD = 1;
    private static final int NOMBRE = 2;
    private static final int ABREVIATURA = 3;

    /**
     * Key column name used to build selections such as "ID_UNIDAD=5" in consultar, existe and
     * modificar.
     */
    private String getPk(){
        return COLUMNAS[ID_UNIDAD];
    }

    /**
     * Returns the same array this class uses as its projection, so callers see the identical
     * column order.
     */
    public static String[] getColumnas(){
        return COLUMNAS;
    }

    /**
     * The key is put only when the id is nonzero, so an insert with id 0 lets the database assign
     * the key, while an update with id 0 carries no key and modificar then throws.
     */
    private ContentValues toContentValues(UnidadEntity entity) {

        ContentValues reg = new ContentValues();
        if(entity.getIdUnidad() != 0){
            reg.put(COLUMNAS[ID_UNIDAD], entity.getIdUnidad());
        }
        reg.put(COLUMNAS[NOMBRE], entity.getNombre());
        reg.put(COLUMNAS[ABREVIATURA], entity.getAbreviatura());

        return reg;

    } //toContentValues()


    /**
     * Reads the row the cursor currently points at, by position; construirListaEntity moves the
     * cursor before each call. Both _id and idUnidad are taken from the ID_UNIDAD column and
     * narrowed to byte. A null or empty cursor yields a new, unfilled entity with only an info
     * log.
     */
    private UnidadEntity construirEntity(Cursor cursor) throws Exception {
        UnidadEntity entity = new UnidadEntity();
        if (cursor != null && cursor.getCount() > 0) {
            try {

                entity.set_id((byte) cursor.getInt(ID_UNIDAD));
                entity.setIdUnidad((byte) cursor.getInt(ID_UNIDAD));
                entity.setNombre(cursor.getString(NOMBRE));
                entity.setAbreviatura(cursor.getString(ABREVIATURA));

            } catch (Exception e) {
                // Read errors are logged at info level with the not-found message, then rethrown
                // unchanged.
                Log.i(this.getClass().getName() + "(construirEntity) ", ConstantesDietetic.INFO_ELEMENTO_NO_ENCONTRADO);
                throw e;
            }
        }else{
            Log.i(this.getClass().getName() + "(construirEntity) ", ConstantesDietetic.INFO_ELEMENTO_NO_ENCONTRADO);
        }
        return entity;
    } //construirEntity()



    /**
     * Builds one entity per row, starting from the first; a null or empty cursor gives an empty
     * list rather than an error. If any row fails, the exception escapes and the rows already
     * built are not returned.
     */
    private List<UnidadEntity> construirListaEntity(Cursor cursor) throws Exception {
        List<UnidadEntity> lista = new ArrayList<UnidadEntity>();

        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        lista.add(construirEntity(cursor));
                    } while (cursor.moveToNext());
                }

            } catch (Exception e) {
                Log.e(this.getClass().getName() + "(construirListaEntity) ", e.getMessage());
                throw e;
            }
        } else {
            Log.i(this.getClass().getName() + "(construirListaEntity) ", ConstantesDietetic.INFO_ELEMENTO_NO_ENCONTRADO);
        }
        return lista;
    } //construirListaEntity()





    /**
     * The row id returned by the insert is written into both id fields of the same entity object,
     * which is also what is returned. A result of -1 counts as a failed insert and raises
     * ERROR_INSERTAR_ELEMENTO.
     */
    @Override
    public UnidadEntity insertar(ConexionI conexion, UnidadEntity entity) throws Exception {

        ContentValues values = toContentValues(entity);

        String nullColumnHack = null;
        Long idDevuelto = conexion.insertar(NOMBRE_TABLA, nullColumnHack, values);

        if (idDevuelto == -1) {
            Log.e(this.getClass().getName() + "(insertar) ", ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
            throw new Exception(ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
        } else {
            entity.set_id(idDevuelto.byteValue());
            entity.setIdUnidad(idDevuelto.byteValue());
        }

        return entity;
    } //insertar()


    /**
     * A null or 0 id skips the query and returns an empty entity; otherwise, for id 5, the
     * selection is "ID_UNIDAD=5" and the cursor is converted with construirEntity.
     */
    @Override
    public UnidadEntity consultar(ConexionI conexion, Byte id) throws Exception {

        UnidadEntity entity = new UnidadEntity();
        if (id != null && id != 0) {
            //Cursor,consultar(boolean,String,String[],String,String[],String,String,String,String)
            boolean distinct = true;
            String table = NOMBRE_TABLA;
            String[] columns = COLUMNAS;
            String selection = getPk() + "=" + id;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            String limit = null;
            Cursor cursor = (Cursor) conexion.consultar(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);

            entity = construirEntity(cursor);
        }
        return entity;
    } //consultar()


    /**
     * Rewrites every mapped column of the row whose key equals the entity id. The count starts at
     * -1, so a missing key and an update touching zero or several rows all end in
     * ERROR_MODIFICAR_ELEMENTO; only exactly one updated row passes, and the same entity object is
     * returned.
     */
    @Override
    public UnidadEntity modificar(ConexionI conexion, UnidadEntity entity) throws Exception {

        ContentValues values = toContentValues(entity);
        Integer numRegistrosModificados = -1;

        if (values.containsKey(getPk())) {
            //identificacion debe ser mandada en el entity
            String whereClause = getPk() + "=" + values.getAsByte(getPk());
            String[] whereArgs = null;

            numRegistrosModificados = conexion.modificar(NOMBRE_TABLA, values, whereClause, whereArgs);
        }

        if (numRegistrosModificados != 1) {
            throw new Exception(ConstantesDietetic.ERROR_MODIFICAR_ELEMENTO);
        }

        return entity;
    } //modificar()


    @Override
    public UnidadEntity eliminar(ConexionI conexion, UnidadEntity entity) throws Exception {

        int numRegistrosEliminados = 0;
        UnidadEntity unidadEntityResultado = null;

        // With this flag true, the call goes through modificar, which writes the entity's values
        // back instead of deleting the row; the count is preset to 1 so that the check below
        // passes.
        boolean bEstaSiendoUtilizado = true;

        try {
            if (bEstaSiendoUtilizado) {
                numRegistrosEliminados = 1;
                unidadEntityResultado = modificar(conexion, entity);//si no ha sido modificado lanzara error
            } else {
                String whereClause = getPk() + "=" + entity.getIdUnidad();
                String[] whereArgs = null;

                // Delete path: any count other than 1 raises ERROR_ELIMINAR_ELEMENTO, and on
                // success a new empty entity is returned.
                numRegistrosEliminados = conexion.eliminar(NOMBRE_TABLA, whereClause, whereArgs);
                unidadEntityResultado = new UnidadEntity();
            }

            if (numRegistrosEliminados != 1) {
                throw new Exception(ConstantesDietetic.ERROR_ELIMINAR_ELEMENTO);
            }
            if (!bEstaSiendoUtilizado) {
                unidadEntityResultado = new UnidadEntity();
            }

        } catch (Exception e) {
            // Logged, then rethrown, so callers still receive the original exception.
            Log.e(this.getClass().getName() + "(eliminar) ", e.getMessage());
            throw e;
        }

        return unidadEntityResultado;
    } //eliminar()


    /**
     * True when the key query returns at least one row; the cursor is closed before returning.
     */
    @Override
    public boolean existe(ConexionI conexion, Byte id) throws Exception {
        boolean existeRegistro = false;

        boolean distinct = true;
        String table = NOMBRE_TABLA;
        String[] columns = COLUMNAS;
        String selection = getPk() + "=" + id;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        String limit = null;

        Cursor cursor = (Cursor) conexion.consultar(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);

        existeRegistro = (cursor.getCount() > 0);

        cursor.close();

        return existeRegistro;
    }

    /**
     * Returns a list built in code without querying the table. For ALIMENTO the ids are 1, 6, 7, 3
     * in that order; for PLATO they are 8, 1, 6, 7; any other type gives an empty list. In each
     * entry, _id and idUnidad hold the same value.
     */
    @Override
    public List<UnidadEntity> buscarUnidadesParaSeleccion(ConexionI conexion, String columna, byte idTipoElemento) throws Exception {
        List<UnidadEntity> listaResultado = new ArrayList<UnidadEntity>();

        try {


            UnidadEntity un = null;


            if(idTipoElemento == ConstantesDietetic.ALIMENTO) {

                un = new UnidadEntity();
                un.set_id(new Integer(1).byteValue());
                un.setIdUnidad(new Integer(1).byteValue());
                un.setNombre("Gramos");
                un.setAbreviatura("gr.");
                listaResultado.add(un);

                un = new UnidadEntity();
                un.set_id(new Integer(6).byteValue());
                un.setIdUnidad(new Integer(6).byteValue());
                un.setNombre("Mililitros");
                un.setAbreviatura("ml.");
                listaResultado.add(un);

                un = new UnidadEntity();
                un.set_id(new Integer(7).byteValue());
                un.setIdUnidad(new Integer(7).byteValue());
                un.setNombre("Litros");
                un.setAbreviatura("l.");
                listaResultado.add(un);

                un = new UnidadEntity();
                un.set_id(new Integer(3).byteValue());
                un.setIdUnidad(new Integer(3).byteValue());
                un.setNombre("Unidades");
                un.setAbreviatura("uds.");
                listaResultado.add(un);

            }else if (idTipoElemento == ConstantesDietetic.PLATO){
                un = new UnidadEntity();
                un.set_id(new Integer(8).byteValue());
                un.setIdUnidad(new Integer(8).byteValue());
                un.setNombre("Platos");
                un.setAbreviatura("platos");
                listaResultado.add(un);

                un = new UnidadEntity();
                un.set_id(new Integer(1).byteValue());
                un.setIdUnidad(new Integer(1).byteValue());
                un.setNombre("Gramos");
                un.setAbreviatura("gr.");
                listaResultado.add(un);

                un = new UnidadEntity();
                un.set_id(new Integer(6).byteValue());
                un.setIdUnidad(new Integer(6).byteValue());
                un.setNombre("Mililitros");
                un.setAbreviatura("ml.");
                listaResultado.add(un);

                un = new UnidadEntity();
                un.set_id(new Integer(7).byteValue());
                un.setIdUnidad(new Integer(7).byteValue());
                un.setNombre("Litros");
                un.setAbreviatura("l.");
                listaResultado.add(un);

            }

        } catch (Exception e) {
            Log.e(this.getClass().getName() + "(busUdsParaSeleccion) ", e.getMessage());
            throw e;
        }

        return listaResultado;
    }

}
