/*
 * Stores and reads user profiles in the DIE_USUARIO table through a ConexionI, converting between
 * UsuarioEntity objects and column values. Writes go through toContentValues, and reads go through
 * construirEntity, which copies fields by the positions fixed in COLUMNAS, the projection every
 * query passes. Inserts and full updates first run validacionesBeforeInsert, so that no alias is
 * held by two user ids. Narrower updates write only the weight columns, and validarInicioSesion
 * matches an e-mail and password pair to return a user id. Errors are raised as Exception carrying
 * a ConstantesDietetic message, usually after logging.
 */
package com.miretix.dietetic.persistencia.daos.impl.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.Utilidades;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOUsuarioI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.UsuarioEntity;

import java.util.ArrayList;
import java.util.List;

public class DaoUsuarioImplSqlite implements DAOUsuarioI {


    private static final String NOMBRE_TABLA = "DIE_USUARIO";

    private static final int _ID = 0;

    /**
     * Projection shared by every query; index 0 aliases the key as _ID, so cursor positions match
     * this array and the constants below. The trailing notes give the entity type each column
     * holds.
     */
    private static final String[] COLUMNAS = {
            "ID_USUARIO as _ID",
            "ID_USUARIO",//1
            "FECHA_NACIMIENTO",//2
            "IND_SEXO_FEMENINO",//boolean
            "ALIAS",//String
            "ID_NIVEL_ACTIVIDAD",//byte
            "CORREO_REGISTRO",//String//6
            "PASSWORD",//String
            "ID_OBJETIVO",//byte
            "PESO",//double
            "PESO_OBJETIVO",//double//10
            "ALTURA",//double
            "ID_UNIDAD_PESO",
            "ID_UNIDAD_ALTURA"
    };

    /**
     * Positions into COLUMNAS and into query cursors, starting at 1 because 0 is the _ID alias; a
     * new column has to be added at the same place in both the array and this list.
     */
    private static final int ID_USUARIO = 1;
    private static final int FECHA_NACIMIENTO = 2;
    private static final int IND_SEXO_FEMENINO = 3;
    private static final int ALIAS = 4;
    private static final int ID_NIVEL_ACTIVIDAD = 5;
    private static final int CORREO_REGISTRO = 6;
    private static final int PASSWORD = 7;
    private static final int ID_OBJETIVO = 8;
    private static final int PESO = 9;
    private static final int PESO_OBJETIVO = 10;
    private static final int ALTURA = 11;
    private static final int ID_UNIDAD_PESO = 12;
    private static final int ID_UNIDAD_ALTURA = 13;

    /**
     * Key column name used in the selections and where clauses below, e.g. "ID_USUARIO=12".
     */
    private String getPk() {
        return COLUMNAS[ID_USUARIO];
    }

    public static String[] getColumnas() {
        return COLUMNAS;
    }

    /**
     * The key is included only when get_id() is nonzero, but its value comes from getIdUsuario(),
     * so both must agree for modificar to target the right row. With get_id() equal to 0, the
     * database assigns the key on insert, and modificar finds no key and throws. Birth date and
     * the female flag are stored through Utilidades conversions and are read back with
     * StringToDate and intToBoolean.
     */
    private ContentValues toContentValues(UsuarioEntity entity) {

        ContentValues reg = new ContentValues();
        if (entity.get_id() != 0) {
            reg.put(COLUMNAS[ID_USUARIO], entity.getIdUsuario());
        }
        reg.put(COLUMNAS[FECHA_NACIMIENTO], Utilidades.DateToString(entity.getFechaNacimiento()));
        reg.put(COLUMNAS[IND_SEXO_FEMENINO], Utilidades.convertToAString(entity.isIndSexoFemenino()));
        reg.put(COLUMNAS[ALIAS], entity.getAlias());
        reg.put(COLUMNAS[ID_NIVEL_ACTIVIDAD], entity.getIdNivelActividad());
        reg.put(COLUMNAS[CORREO_REGISTRO], entity.getCorreoRegistro());
        reg.put(COLUMNAS[PASSWORD], entity.getPassword());
        reg.put(COLUMNAS[ID_OBJETIVO], entity.getIdObjetivo());
        reg.put(COLUMNAS[PESO], entity.getPeso());
        reg.put(COLUMNAS[PESO_OBJETIVO], entity.getPesoObjetivo());
        reg.put(COLUMNAS[ALTURA], entity.getAltura());
        reg.put(COLUMNAS[ID_UNIDAD_PESO], entity.getIdUnidadPeso());
        reg.put(COLUMNAS[ID_UNIDAD_ALTURA], entity.getIdUnidadAltura());

        return reg;

    } //toContentValues()


    /**
     * Reads the row the cursor currently points at. Each field is set only if a column with that
     * name exists in the cursor, and its value is then read at the fixed position from COLUMNAS,
     * so the name and the position must refer to the same column. A null or empty cursor gives a
     * new, unfilled entity and an info log.
     */
    private UsuarioEntity construirEntity(Cursor cursor) throws Exception {
        UsuarioEntity entity = new UsuarioEntity();
        if (cursor != null && cursor.getCount() > 0) {
            try {

                if (cursor.getColumnIndex(COLUMNAS[ID_USUARIO]) != -1) {
                    entity.set_id(cursor.getInt(ID_USUARIO));
                    entity.setIdUsuario(cursor.getInt(ID_USUARIO));
                }
                if (cursor.getColumnIndex(COLUMNAS[FECHA_NACIMIENTO]) != -1) {
                    entity.setFechaNacimiento(Utilidades.StringToDate(cursor.getString(FECHA_NACIMIENTO)));
                }
                if (cursor.getColumnIndex(COLUMNAS[IND_SEXO_FEMENINO]) != -1) {
                    entity.setIndSexoFemenino(Utilidades.intToBoolean(cursor.getInt(IND_SEXO_FEMENINO)));
                }
                if (cursor.getColumnIndex(COLUMNAS[ALIAS]) != -1) {
                    entity.setAlias(cursor.getString(ALIAS));
                }
                if (cursor.getColumnIndex(COLUMNAS[ID_NIVEL_ACTIVIDAD]) != -1) {
                    entity.setIdNivelActividad((byte) cursor.getInt(ID_NIVEL_ACTIVIDAD));
                }
                if (cursor.getColumnIndex(COLUMNAS[CORREO_REGISTRO]) != -1) {
                    entity.setCorreoRegistro(cursor.getString(CORREO_REGISTRO));
                }
                if (cursor.getColumnIndex(COLUMNAS[PASSWORD]) != -1) {
                    entity.setPassword(cursor.getString(PASSWORD));
                }
                if (cursor.getColumnIndex(COLUMNAS[ID_OBJETIVO]) != -1) {
                    entity.setIdObjetivo((byte) cursor.getInt(ID_OBJETIVO));
                }
                if (cursor.getColumnIndex(COLUMNAS[PESO]) != -1) {
                    entity.setPeso(cursor.getDouble(PESO));
                }
                if (cursor.getColumnIndex(COLUMNAS[PESO_OBJETIVO]) != -1) {
                    entity.setPesoObjetivo(cursor.getDouble(PESO_OBJETIVO));
                }
                if (cursor.getColumnIndex(COLUMNAS[ALTURA]) != -1) {
                    entity.setAltura(cursor.getDouble(ALTURA));
                }
                if (cursor.getColumnIndex(COLUMNAS[ID_UNIDAD_PESO]) != -1) {
                    entity.setIdUnidadPeso((byte) cursor.getInt(ID_UNIDAD_PESO));
                }
                if (cursor.getColumnIndex(COLUMNAS[ID_UNIDAD_ALTURA]) != -1) {
                    entity.setIdUnidadAltura((byte) cursor.getInt(ID_UNIDAD_ALTURA));
                }

            } catch (Exception e) {
                // Rethrown without logging, unlike the other catch blocks here.
                throw e;
            }
        } else {
            Log.i(this.getClass().getName() + "(construirEntity) ", ConstantesDietetic.INFO_ELEMENTO_NO_ENCONTRADO);
        }
        return entity;
    } //construirEntity()


    /**
     * One entity per row from the first; a null or empty cursor yields an empty list and logs
     * INFO_LISTA_ELEMENTOS_NO_ENCONTRADOS.
     */
    private List<UsuarioEntity> construirListaEntity(Cursor cursor) throws Exception {
        List<UsuarioEntity> lista = new ArrayList<UsuarioEntity>();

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
            Log.i(this.getClass().getName() + "(construirListaEntity) ", ConstantesDietetic.INFO_LISTA_ELEMENTOS_NO_ENCONTRADOS);
        }
        return lista;
    } //construirListaEntity()


    /**
     * Called first by insertar and by modificar, so an alias clash stops the write with
     * ERROR_DUPLICACION_NOMBRE before any row changes.
     */
    public void validacionesBeforeInsert(ConexionI conexion, UsuarioEntity entity) throws Exception {
        if (existeNombreConOtroId(conexion, entity.getAlias(), entity.getIdUsuario())) {
            throw new Exception(ConstantesDietetic.ERROR_DUPLICACION_NOMBRE);

        }
    }//validacionesBeforeInsert()



    /**
     * True when a row with a different id already has this alias. The alias is bound as a
     * parameter and the id is concatenated; on insert with id 0 the selection is "ID_USUARIO!=0
     * and ALIAS=? ", so any stored row with that alias and a nonzero key counts. Limit 1, because
     * only presence matters.
     */
    @Override
    public boolean existeNombreConOtroId(ConexionI conexion, String alias, Integer id) throws Exception {
        boolean existeRegistro = false;

        boolean distinct = true;
        String table = NOMBRE_TABLA;
        String[] columns = COLUMNAS;
        String selection = COLUMNAS[ID_USUARIO] + "!=" + id + " and " + COLUMNAS[ALIAS] + "=? ";
        String[] selectionArgs = new String[]{String.valueOf(alias)};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        String limit = "1";

        Cursor cursor = (Cursor) conexion.consultar(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);

        existeRegistro = (cursor.getCount() > 0);

        cursor.close();

        return existeRegistro;
    }



    /**
     * After the alias check, inserts the row and writes the returned row id into both id fields of
     * the given entity, which is returned. A result of -1 raises ERROR_INSERTAR_ELEMENTO.
     */
    @Override
    public UsuarioEntity insertar(ConexionI conexion, UsuarioEntity entity) throws Exception {

        validacionesBeforeInsert(conexion, entity);

        ContentValues values = toContentValues(entity);

        String nullColumnHack = null;
        Long idDevuelto = conexion.insertar(NOMBRE_TABLA, nullColumnHack, values);

        if (idDevuelto == -1) {
            Log.e(this.getClass().getName() + "(insertar) ", ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
            throw new Exception(ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
        } else {
            entity.set_id(idDevuelto.intValue());
            entity.setIdUsuario(idDevuelto.intValue());
        }

        return entity;
    } //insertar()


    /**
     * For a non-null, nonzero id, the row is queried with limit 1 and converted.
     */
    @Override
    public UsuarioEntity consultar(ConexionI conexion, Integer id) throws Exception {

        UsuarioEntity entity = new UsuarioEntity();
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
            String limit = "1";
            Cursor cursor = (Cursor) conexion.consultar(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);

            entity = construirEntity(cursor);
        } else {
            // no hay que construir la entity porque no existe en BDD
            //en este caso devuelve un entity vacia pero el id viene con valor
            entity.set_id(id);
            // No query runs here, so the caller gets back the id it passed but no profile data.
            entity.setIdUsuario(id);
        }
        return entity;
    } //consultar()


    /**
     * Full update keyed by the entity id, after the alias check. The count starts at -1, so a
     * missing key and any update affecting other than one row both throw ERROR_MODIFICAR_ELEMENTO.
     * The entity passed in is returned as is.
     */
    @Override
    public UsuarioEntity modificar(ConexionI conexion, UsuarioEntity entity) throws Exception {

        validacionesBeforeInsert(conexion, entity);


        ContentValues values = toContentValues(entity);
        Integer numRegistrosModificados = -1;



        if (values != null && values.containsKey(getPk())) {
            //identificacion debe ser mandada en el entity
            String whereClause = getPk() + "=" + values.getAsInteger(getPk());
            String[] whereArgs = null;

            numRegistrosModificados = conexion.modificar(NOMBRE_TABLA, values, whereClause, whereArgs);
        }

        if (numRegistrosModificados != 1) {
            throw new Exception(ConstantesDietetic.ERROR_MODIFICAR_ELEMENTO);
        }

        return entity;
    } //modificar()


    @Override
    public UsuarioEntity eliminar(ConexionI conexion, UsuarioEntity entity) throws Exception {

        int numRegistrosEliminados = 0;
        UsuarioEntity usuarioEntityResultado = null;

        // With this flag false, the row whose key equals getIdUsuario() is deleted; if it were
        // true, the call would go into modificar instead.
        boolean bEstaSiendoUtilizado = false;

        try {
            if (bEstaSiendoUtilizado) {
                numRegistrosEliminados = 1;
                usuarioEntityResultado = modificar(conexion, entity);//si no ha sido modificado lanzara error
            } else {
                String whereClause = getPk() + "=" + entity.getIdUsuario();
                String[] whereArgs = null;
                numRegistrosEliminados = conexion.eliminar(NOMBRE_TABLA, whereClause, whereArgs);
                usuarioEntityResultado = new UsuarioEntity();
            }

            // Exactly one deleted row is required; on success, the result is a new empty entity.
            if (numRegistrosEliminados != 1) {
                throw new Exception(ConstantesDietetic.ERROR_ELIMINAR_ELEMENTO);
            }
            if (!bEstaSiendoUtilizado) {
                usuarioEntityResultado = new UsuarioEntity();
            }

        } catch (Exception e) {
            Log.e(this.getClass().getName() + "(eliminar) ", e.getMessage());
            throw e;
        }

        return usuarioEntityResultado;
    } //eliminar()


    /**
     * Queries every column of the user, not only the weights, and returns the full entity built by
     * construirEntity. A null id skips the query and returns an empty entity; unlike consultar, an
     * id of 0 is still queried.
     */
    @Override
    public UsuarioEntity obtenerPesoYPesoObjetivo(ConexionI conexion, Integer idUsuario) throws Exception {

        UsuarioEntity entity = new UsuarioEntity();
        if (idUsuario != null) {
            //Cursor,consultar(boolean,String,String[],String,String[],String,String,String,String)
            boolean distinct = true;
            String table = NOMBRE_TABLA;
            String[] columns = COLUMNAS;
            String selection = COLUMNAS[ID_USUARIO] + "=" + idUsuario;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            String limit = null;
            Cursor cursor = (Cursor) conexion.consultar(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);

            entity = construirEntity(cursor);
        }
        return entity;
    } //obtenerPesoYPesoObjetivo()


    /**
     * Partial update: only the key and the two weight columns are in the values, so other columns
     * keep their stored values. For id 12 the where clause is "ID_USUARIO=12". The method returns
     * true only when exactly one row changed and throws otherwise.
     */
    @Override
    public boolean grabarPesoYPesoObjetivoEnUsuario(ConexionI conexion, Integer idUsuario, Double peso, Double pesoObjetivo) throws Exception {

        ContentValues values = new ContentValues();
        values.put(COLUMNAS[ID_USUARIO], idUsuario);
        values.put(COLUMNAS[PESO], peso);
        values.put(COLUMNAS[PESO_OBJETIVO], pesoObjetivo);


        Integer numRegistrosModificados = -1;
        if (values != null && values.containsKey(getPk())) {
            //identificacion debe ser mandada en el entity
            String whereClause = getPk() + "=" + values.getAsInteger(getPk());
            String[] whereArgs = null;

            numRegistrosModificados = conexion.modificar(NOMBRE_TABLA, values, whereClause, whereArgs);
        }

        if (numRegistrosModificados != 1) {
            throw new Exception(ConstantesDietetic.ERROR_MODIFICAR_ELEMENTO);
        }

        return true;
    } //grabarPesoYPesoObjetivoEnUsuario()


    /**
     * Same pattern as grabarPesoYPesoObjetivoEnUsuario, writing only PESO together with the
     * unchanged key.
     */
    @Override
    public boolean grabarPesoEnUsuario(ConexionI conexion, Integer idUsuario, Double peso) throws Exception {

        ContentValues values = new ContentValues();
        values.put(COLUMNAS[ID_USUARIO], idUsuario);
        values.put(COLUMNAS[PESO], peso);

        Integer numRegistrosModificados = -1;
        if (values != null && values.containsKey(getPk())) {
            //identificacion debe ser mandada en el entity
            String whereClause = getPk() + "=" + values.getAsInteger(getPk());
            String[] whereArgs = null;

            numRegistrosModificados = conexion.modificar(NOMBRE_TABLA, values, whereClause, whereArgs);
        }

        if (numRegistrosModificados != 1) {
            throw new Exception(ConstantesDietetic.ERROR_MODIFICAR_ELEMENTO);
        }

        return true;
    } //grabarPesoEnUsuario()


    /**
     * Same pattern, writing only PESO_OBJETIVO together with the unchanged key.
     */
    @Override
    public boolean grabarPesoObjetivoEnUsuario(ConexionI conexion, Integer idUsuario, Double pesoObjetivo) throws Exception {

        ContentValues values = new ContentValues();
        values.put(COLUMNAS[ID_USUARIO], idUsuario);
        values.put(COLUMNAS[PESO_OBJETIVO], pesoObjetivo);

        Integer numRegistrosModificados = -1;
        if (values != null && values.containsKey(getPk())) {
            //identificacion debe ser mandada en el entity
            String whereClause = getPk() + "=" + values.getAsInteger(getPk());
            String[] whereArgs = null;

            numRegistrosModificados = conexion.modificar(NOMBRE_TABLA, values, whereClause, whereArgs);
        }

        if (numRegistrosModificados != 1) {
            throw new Exception(ConstantesDietetic.ERROR_MODIFICAR_ELEMENTO);
        }

        return true;
    } //grabarPesoObjetivoEnUsuario()

    /**
     * Key lookup limited to one row; it returns true when a row is found, and the cursor is closed
     * before returning.
     */
    @Override
    public boolean existe(ConexionI conexion, Integer id) throws Exception {
        boolean existeRegistro = false;

        boolean distinct = true;
        String table = NOMBRE_TABLA;
        String[] columns = COLUMNAS;
        String selection = getPk() + "=" + id;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        String limit = "1";

        Cursor cursor = (Cursor) conexion.consultar(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);

        existeRegistro = (cursor.getCount() > 0);

        cursor.close();

        return existeRegistro;
    }





    /**
     * Login check: the e-mail and password are bound to "CORREO_REGISTRO=? and PASSWORD=?", and
     * the match is converted with construirEntity. The cursor is closed before the id is examined;
     * an id of -1 or 0 raises ERROR_INICIO_SESION, and otherwise the user id is returned.
     */
    @Override
    public Integer validarInicioSesion(ConexionI conexion, UsuarioEntity usuario) throws Exception{

        boolean distinct = true;
        String table = NOMBRE_TABLA;
        String[] columns = COLUMNAS;
        StringBuilder sbFiltro = new StringBuilder();
        sbFiltro.append(COLUMNAS[CORREO_REGISTRO]).append("=?");
        sbFiltro.append(" and ");
        sbFiltro.append(COLUMNAS[PASSWORD]).append("=?");
        String selection = sbFiltro.toString();
        // String.valueOf turns a null field into the text "null" instead of failing, so that
        // literal is what gets compared.
        String[] selectionArgs = new String[]{String.valueOf(usuario.getCorreoRegistro()), String.valueOf(usuario.getPassword())};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        String limit = null;
        Cursor cursor = (Cursor) conexion.consultar(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);

        UsuarioEntity entityUsuario = construirEntity(cursor);
        cursor.close();
        Integer idDevuelto = entityUsuario.get_id();
        if (idDevuelto == -1 || idDevuelto == 0) {
            Log.e(this.getClass().getName() + "(validarInicioSesion) ", ConstantesDietetic.ERROR_INICIO_SESION);
            throw new Exception(ConstantesDietetic.ERROR_INICIO_SESION);
        }

        return idDevuelto;
    } //validarInicioSesion()









}
