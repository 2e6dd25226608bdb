/*
 * Stores and reads the day moments of table DIE_MOMENTO_DIA through a ConexionI, converting
 * MomentoDiaEntity objects to ContentValues for writes and cursor rows back to entities for reads.
 * COLUMNAS doubles as query projection and list of column names, with the index constants pointing
 * into it. Keys and order values are held as bytes, so values read from the cursor and keys
 * returned by inserts are narrowed to a byte. No name or usage check runs before writes, and
 * eliminar rewrites the row through modificar rather than deleting it.
 */
package com.miretix.dietetic.persistencia.daos.impl.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.Utilidades;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOMomentoDiaI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.MomentoDiaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase implementadora del dao para la entidad MOMENTO_DIA
 * @see ConexionI
 */
public class DAOMomentoDiaImplSqlite implements DAOMomentoDiaI {

    /**
     * Slot of the key under the alias _ID; construirEntity reads _id from this column.
     */
    private  final  static  int _ID = 0;
    private final static String NOMBRE_TABLA  = "DIE_MOMENTO_DIA";
    /**
     * Index constants point into COLUMNAS and, because queries project it in order, into the
     * cursor: ORDEN = 3 reads cursor column 3.
     */
    private static final int ID_MOMENTO_DIA = 1;
    private static final int NOMBRE = 2;
    private static final int ORDEN = 3;
    private static final int IND_PREDEFINIDO = 4;


    /**
     * Reordering this array without the index constants would mismatch both ContentValues keys and
     * cursor reads.
     */
    private static final String [] COLUMNAS  = {
            "ID_MOMENTO_DIA as _ID"      ,
            "ID_MOMENTO_DIA"             ,
            "NOMBRE"                     ,
            "ORDEN"                      ,
            "IND_PREDEFINIDO"            ,
    };

    private String getPk(){
        return COLUMNAS[ID_MOMENTO_DIA] ;
    }

    public static String [] getColumnas(){
        return COLUMNAS;
    }

    private ContentValues toContentValues(MomentoDiaEntity entity){
        ContentValues reg = new ContentValues();
        // A zero id leaves the key out, so insertar writes no ID_MOMENTO_DIA while modificar finds
        // no key and throws.
        if(entity.getIdMomentoDia() != 0)
            reg.put(COLUMNAS[ID_MOMENTO_DIA] , entity.getIdMomentoDia());

        reg.put(COLUMNAS[  NOMBRE              ], entity.getNombre());

        reg.put(COLUMNAS[  ORDEN               ], entity.getOrden());

        reg.put(COLUMNAS[  IND_PREDEFINIDO     ], Utilidades.booleanToInt(entity.isIndPredefinido()));

        return  reg;
    }

    /**
     * Reads the cursor's current row, so the caller must have moved it onto one; a null or empty
     * cursor yields a blank entity with an info log.
     */
    private MomentoDiaEntity construirEntity(Cursor cursor) throws Exception {

        MomentoDiaEntity entity = new MomentoDiaEntity();

        if(cursor != null && cursor.getCount() > 0){
            try {
                // The byte casts keep only the low 8 bits, so keys and order values above 127
                // wrap: 200 becomes -56.
                entity.set_id((byte)cursor.getInt(_ID));
                entity.setIdMomentoDia((byte)cursor.getInt(ID_MOMENTO_DIA));
                entity.setNombre(cursor.getString( NOMBRE));
                entity.setOrden((byte)cursor.getInt(ORDEN));
                entity.setIndPredefinido(Utilidades.intToBoolean(cursor.getInt( IND_PREDEFINIDO)));
            } catch (Exception e) {
                // A read error is logged at info level with the not-found message rather than the
                // exception's text, then rethrown.
                Log.i(getClass().getName()+"(construirEntity) ", ConstantesDietetic.INFO_ELEMENTO_NO_ENCONTRADO); //warning
                throw  e;
            }
        } else{
            //TODO cambiar todos los codigos que necesitemos modificar por messages
            Log.i(getClass().getName()+"(construirEntity) ", ConstantesDietetic.INFO_ELEMENTO_NO_ENCONTRADO);
        }

        return  entity;
    }

    /**
     * Builds one entity per row from first to last; an empty cursor gives an empty list.
     */
    private List<MomentoDiaEntity> construirListaEntity(Cursor cursor) throws Exception {
        List<MomentoDiaEntity>lista = new ArrayList<MomentoDiaEntity>();
        try{
            if(cursor.moveToFirst()){
                do {
                    lista.add(construirEntity(cursor));
                }while (cursor.moveToNext());

            }

        }catch (Exception e){
            Log.e(getClass().getName()+"(construirListaEntity) ", e.getMessage());
            throw  e;
        }

        return  lista;
    }

    @Override
    public MomentoDiaEntity insertar(ConexionI conexion, MomentoDiaEntity entity) throws Exception {

        ContentValues values = this.toContentValues(entity);

        String nullColumnHack = null;

        Long idDevuelto = conexion.insertar(NOMBRE_TABLA, nullColumnHack, values);
        // -1 from conexion.insertar means nothing was written and is turned into an exception.
        if(idDevuelto == -1 ){
            Log.e(getClass().getName()+"(insertar) ", ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
            throw new Exception(ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
        }

        // The new key is narrowed with byteValue, so a key of 130 comes back as -126.
        entity.set_id(idDevuelto.byteValue());

        entity.setIdMomentoDia(idDevuelto.byteValue());


        return  entity;
    }

    @Override
    public MomentoDiaEntity consultar(ConexionI conexion, Byte id) throws Exception {

        MomentoDiaEntity entity =  new MomentoDiaEntity();

        // A null or 0 id gives a blank entity with no query.
        if(id != null && id != 0){
            boolean  distinct            =true;

            String   table               = NOMBRE_TABLA;

            String[] columns             =COLUMNAS;

            String   selection           = this.getPk() +"="+ id;

            String[] selectionArgs       =null;

            String   groupBy             =null;

            String   having              =null;

            String   orderBy             =null;

            // No limit is set, but construirEntity reads only the row the cursor points at.
            String   limit               =null;

            Cursor   cursor              = (Cursor) conexion.consultar(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);

            entity = this.construirEntity(cursor);
        }

        return  entity;
    }

    @Override
    public MomentoDiaEntity modificar(ConexionI conexion, MomentoDiaEntity entity) throws Exception {


        ContentValues values = this.toContentValues(entity);

        Integer numRegistrosModificados = -1;

        // Only an entity with a key is updated; otherwise the count stays -1, and like any count
        // other than 1 it throws ERROR_MODIFICAR_ELEMENTO.
        if(values.containsKey(this.getPk())){
            String whereClause = this.getPk() +"="+ values.getAsByte(this.getPk()) ;
            String[] whereArgs = null;

            numRegistrosModificados = conexion.modificar(NOMBRE_TABLA, values, whereClause, whereArgs);
        }

        if(numRegistrosModificados != 1 ){
            throw new Exception(ConstantesDietetic.ERROR_MODIFICAR_ELEMENTO);
        }

        return entity;

    }

    @Override
    public MomentoDiaEntity eliminar(ConexionI conexion, MomentoDiaEntity entity) throws Exception {
        MomentoDiaEntity resultado;
        int numRegistrosEliminados ;
        String whereClause;
        String[] whereArgs;
        // The flag starts true, so eliminar only rewrites the row through modificar with the
        // entity unchanged, sets the count to 1 so the check passes, and takes no delete branch.
        boolean bEstaSiendoUtilizado = true;
        try{
            if(bEstaSiendoUtilizado)
            {
                numRegistrosEliminados = 1;
                resultado = this.modificar(conexion,entity);
            }else{
                whereClause = this.getPk() +"="+ entity.getIdMomentoDia();
                whereArgs = null;
                numRegistrosEliminados = conexion.eliminar(NOMBRE_TABLA, whereClause, whereArgs );
                resultado = new MomentoDiaEntity();
            }

            if(numRegistrosEliminados !=1 ){
                throw  new Exception(ConstantesDietetic.ERROR_ELIMINAR_ELEMENTO);
            }

            // With the flag true this is skipped, so the caller gets back what modificar returned.
            if(!bEstaSiendoUtilizado)
            {
                resultado = new MomentoDiaEntity();
            }

        }catch (Exception e){
            Log.e(getClass().getName()+"(eliminar) ", e.getMessage());
            throw e;
        }

        return resultado;

    }

    @Override
    public boolean existe(ConexionI conexion, Byte id) throws Exception {

        boolean distinct            = true;

        String  table               = NOMBRE_TABLA;

        String[] columns            = COLUMNAS;

        // A null id gives ID_MOMENTO_DIA=null, which matches no row.
        String  selection           = this.getPk()+"="+id;

        String[] selectionArgs      = null;

        String  groupBy             = null;

        String  having              = null;

        String  orderBy             = null;

        String  limit               = null;

        Cursor cursor = (Cursor) conexion.consultar(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);

        // True when at least one row matches; the cursor is closed because it is not handed on.
        boolean existeRegistro = cursor.getCount() > 0;

        cursor.close();

        return existeRegistro;
    }
}
