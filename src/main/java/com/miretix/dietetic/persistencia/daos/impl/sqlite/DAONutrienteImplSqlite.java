/*
 * Stores and reads nutrients in table DIE_NUTRIENTE through a ConexionI, converting
 * NutrienteEntity objects to ContentValues for writes and cursor rows back to entities for reads.
 * COLUMNAS is both the query projection and the list of column names, with the index constants
 * pointing into it. Keys, unit ids and nutrient-type ids are held as bytes. eliminar updates the
 * row through modificar, then calls consultar with the entity's idNutriente and returns that
 * result.
 */
package com.miretix.dietetic.persistencia.daos.impl.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.persistencia.daos.interfaces.DAONutrienteI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.NutrienteEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase implementadora del dao para la entidad NUTRIENTE
 * @see ConexionI
 */
public class DAONutrienteImplSqlite implements DAONutrienteI {

    /**
     * Slot of the key under the alias _ID; construirEntity takes _id from slot 1, which holds the
     * same value.
     */
    private  final  static  int _ID = 0;
    private final static String NOMBRE_TABLA  = "DIE_NUTRIENTE";
    /**
     * Each index constant points into COLUMNAS and the cursor column of the same number: ID_UNIDAD
     * = 4 reads cursor column 4.
     */
    private final static int ID_NUTRIENTE = 1;
    private final static int NOMBRE = 2;
    private final static int DESCRIPCION = 3;
    private final static int ID_UNIDAD = 4;
    private final static int ID_TIPO_NUTRIENTE = 5;


    private static final String [] COLUMNAS  = {
            "ID_NUTRIENTE as _ID"         ,
            "ID_NUTRIENTE"                ,
            "NOMBRE"                      ,
            "DESCRIPCION"                 ,
            "ID_UNIDAD"                   ,
            "ID_TIPO_NUTRIENTE"           ,
    };

    private String getPk(){
        return COLUMNAS[ID_NUTRIENTE] ;
    }

    public static String [] getColumnas(){
        return COLUMNAS;
    }

    private ContentValues toContentValues(NutrienteEntity entity){
        ContentValues reg = new ContentValues();
        // Whether the key is written depends on _id, not on idNutriente: an entity with _id 0 and
        // idNutriente 3 gets no ID_NUTRIENTE, so it is inserted without a key and modificar throws
        // for it.
        if(entity.get_id() != 0)
            reg.put(COLUMNAS[ID_NUTRIENTE] , entity.getIdNutriente());

        reg.put(COLUMNAS[  NOMBRE                  ], entity.getNombre());

        reg.put(COLUMNAS[  DESCRIPCION             ], entity.getDescripcion());

        reg.put(COLUMNAS[  ID_UNIDAD               ], entity.getIdUnidad());

        reg.put(COLUMNAS[  ID_TIPO_NUTRIENTE       ], entity.getIdTipoNutriente());

        return  reg;
    }

    /**
     * Reads the cursor's current row; null or empty gives a blank entity and an info log, and a
     * read error is logged and rethrown.
     */
    private NutrienteEntity construirEntity(Cursor cursor) throws Exception {

        NutrienteEntity entity = new NutrienteEntity();

        if(cursor != null && cursor.getCount() > 0){
            try {
                // Byte casts keep the low 8 bits, so an id of 200 reads as -56.
                entity.set_id((byte)cursor.getInt(ID_NUTRIENTE));
                entity.setIdNutriente((byte)cursor.getInt(ID_NUTRIENTE));
                entity.setNombre(cursor.getString( NOMBRE));
                entity.setDescripcion(cursor.getString( DESCRIPCION));
                entity.setIdUnidad((byte)cursor.getInt(ID_UNIDAD));
                entity.setIdTipoNutriente((byte)cursor.getInt(ID_TIPO_NUTRIENTE));
            } catch (Exception e) {
                Log.e(getClass().getName()+"(construirEntity) ", e.getMessage());
                throw  e;
            }
        } else{
            //TODO cambiar todos los codigos que necesitemos modificar por messages
            Log.i(getClass().getName()+"(construirEntity) ", ConstantesDietetic.INFO_ELEMENTO_NO_ENCONTRADO); //warning
        }

        return  entity;
    }

    private List<NutrienteEntity> construirListaEntity(Cursor cursor) throws Exception {
        List<NutrienteEntity>lista = new ArrayList<NutrienteEntity>();
        // A null or empty cursor is checked first, logged as no elements found, and gives an empty
        // list without touching the cursor.
        if(cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        lista.add(construirEntity(cursor));
                    } while (cursor.moveToNext());

                }

            } catch (Exception e) {
                Log.e(getClass().getName() + "(construirListaEntity) ", e.getMessage());
                throw e;
            }
        }else{
            Log.i(getClass().getName()+"(construirListaEntity) ", ConstantesDietetic.INFO_LISTA_ELEMENTOS_NO_ENCONTRADOS); //Warning
        }

        return  lista;
    }

    @Override
    public NutrienteEntity insertar(ConexionI conexion, NutrienteEntity entity) throws Exception {

        ContentValues values = this.toContentValues(entity);

        String nullColumnHack = null;

        Long idDevuelto = conexion.insertar(NOMBRE_TABLA, nullColumnHack, values);
        // -1 means no row was written; it is logged and thrown.
        if(idDevuelto == -1 ){
            Log.e(getClass().getName()+"(insertar) ", ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
            throw new Exception(ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
        }

        // The returned key is narrowed to a byte for both _id and idNutriente, so 130 becomes
        // -126.
        entity.set_id(idDevuelto.byteValue());

        entity.setIdNutriente(idDevuelto.byteValue());

        return  entity;
    }

    @Override
    public NutrienteEntity consultar(ConexionI conexion, Byte id) throws Exception {

        NutrienteEntity entity =  new NutrienteEntity();

        // Only a null id skips the query; 0 is looked up like any other key.
        if(id != null ){
            boolean  distinct            =true;

            String   table               = NOMBRE_TABLA;

            String[] columns             =COLUMNAS;

            String   selection           = this.getPk() +"="+ id;

            String[] selectionArgs       =null;

            String   groupBy             =null;

            String   having              =null;

            String   orderBy             =null;

            String   limit               =null;

            Cursor   cursor              = (Cursor) conexion.consultar(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);

            entity = this.construirEntity(cursor);
        }

        return  entity;
    }

    @Override
    public NutrienteEntity modificar(ConexionI conexion, NutrienteEntity entity) throws Exception {

        ContentValues values = this.toContentValues(entity);

        // The count is held as a long and compared with 1; no key in the values leaves it at -1
        // and the update is reported as failed.
        long numRegistrosModificados = -1;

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
    public NutrienteEntity eliminar(ConexionI conexion, NutrienteEntity entity) throws Exception {
        NutrienteEntity resultado;
        int numRegistrosEliminados ;
        String whereClause;
        String[] whereArgs;
        // The flag starts true, so the row is rewritten through modificar and no delete is issued;
        // the count is set to 1 so the check below passes.
        boolean bEstaSiendoUtilizado = true;
        try{
            if(bEstaSiendoUtilizado)
            {
                numRegistrosEliminados = 1;
                resultado = this.modificar(conexion,entity);
            }else{
                whereClause = this.getPk() +"="+ entity.getIdNutriente();
                whereArgs = null;
                numRegistrosEliminados = conexion.eliminar(NOMBRE_TABLA, whereClause, whereArgs );
                resultado = new NutrienteEntity();
            }

            if(numRegistrosEliminados !=1 ){
                throw  new Exception(ConstantesDietetic.ERROR_ELIMINAR_ELEMENTO);
            }

            // resultado is the entity modificar returned, so its idNutriente is the key just
            // written, and consultar's result replaces it.
            if(bEstaSiendoUtilizado)
            {
                resultado = this.consultar(conexion,resultado.getIdNutriente());
            }else{
                resultado = new NutrienteEntity();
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

        String[] columns            = COLUMNAS;

        // A null id gives ID_NUTRIENTE=null, which matches no row.
        String  selection           = this.getPk()+"="+id;

        String[] selectionArgs      = null;

        String  groupBy             = null;

        String  having              = null;

        String  orderBy             = null;

        String  limit               = null;

        Cursor cursor = (Cursor) conexion.consultar(distinct, NOMBRE_TABLA, columns, selection, selectionArgs, groupBy, having, orderBy, limit);

        // True when any row matches; the cursor is closed since it is not handed on.
        boolean existeRegistro = cursor.getCount() > 0;

        cursor.close();

        return existeRegistro;
    }


}
