/*
 * Maps AgendaComidaEntity objects to and from rows of the SQLite table DIE_AGENDA_COMIDA through a
 * ConexionI connection. toContentValues and construirEntity convert between entity and row by
 * position, using the shared COLUMNAS array and its index constants. Lookups, updates, deletes and
 * the completed-flag update match rows by user id plus the date text from Utilidades.DateToString,
 * not by the row id. grabar calls existe first to choose between modificar and insertar. A
 * database result that does not affect exactly one row is raised as an Exception carrying a
 * ConstantesDietetic message.
 */
package com.miretix.dietetic.persistencia.daos.impl.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.Utilidades;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOAgendaComidaI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.AgendaComidaEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DAOAgendaComidaImplSqlite:
 * 	    Implementación de DAOAgendaComida para Sqlite. <p>
 *		
 */
public class DAOAgendaComidaImplSqlite implements DAOAgendaComidaI{

	private static final String NOMBRE_TABLA = "DIE_AGENDA_COMIDA";

	/**
	 * Positions within COLUMNAS and within each queried row; construirEntity reads cursor columns
	 * by these numbers, which lines up only because the queries here pass COLUMNAS as the
	 * projection in this same order.
	 */
	private static final int ID_AGENDA_COMIDA = 0, ID_USUARIO = 1, FECHA = 2, OBSERVACIONES = 3, ID_MENU_DIA = 4, IND_COMPLETADO = 5;
    
	private static final Logger logger = LoggerFactory.getLogger(DAOAgendaComidaImplSqlite.class);    
    
	/**
	 * Order must match the index constants above, e.g. FECHA is 2, so COLUMNAS[2] is "FECHA".
	 */
	private static final String[] COLUMNAS = {			
    	"ID_AGENDA_COMIDA",
    	"ID_USUARIO",
    	"FECHA",
    	"OBSERVACIONES",
    	"ID_MENU_DIA",
    	"IND_COMPLETADO"
    };

    public String getPk() {
    	// Yields the primary key column name, ID_AGENDA_COMIDA.
    	return COLUMNAS[ID_AGENDA_COMIDA];
    }

	/**
	 * @return the columnas
	 */
	public static String[] getColumnas() {
		// Hands out the array itself, so a caller writing into it would change the column names
		// every query in this class uses.
		return COLUMNAS;
	}
    
    /**
     * 
     * Convierte <em>AgendaComidaEntity</em> a <em>ContentValues</em> para 
     * hacer transacciones de BD, respetando el orden de las columnas establecido 
     * para la tabla.<p> 
     * 
     * @param agendaComida <em>AgendaComidaEntity</em> que será convertida a <em>ContentValues</em>
     * @return <em>ContentValues</em> correspondiente al registro AgendaComida de la BD
     */
    private ContentValues toContentValues(AgendaComidaEntity agendaComida)  {
    	
        ContentValues reg = new ContentValues();         
        
        //id
        if(agendaComida.get_id() != 0 && agendaComida.get_id() > 0) {
        	// The id is only written when positive, so an entity with id 0 leaves ID_AGENDA_COMIDA
        	// out of the row and insertar takes the id back from the connection instead.
        	reg.put(COLUMNAS[ID_AGENDA_COMIDA],agendaComida.get_id());
        }
        
        //idUsuario
        reg.put(COLUMNAS[ID_USUARIO], agendaComida.getIdUsuario());
        
        //fecha
        reg.put(COLUMNAS[FECHA], Utilidades.DateToString(agendaComida.getFecha()) );
        
        //observaciones
        reg.put(COLUMNAS[OBSERVACIONES],agendaComida.getObservaciones());
        
        //idMenu
        reg.put(COLUMNAS[ID_MENU_DIA], agendaComida.getIdMenu() );
                
        //completado
        reg.put(COLUMNAS[IND_COMPLETADO],Utilidades.booleanToInt(agendaComida.isIndCompletado()));
           
        // The date is stored as DateToString text and the flag as an int, the same encodings the
        // WHERE clauses below compare against.
        return reg;
    }
    
    /**
     * Construye una entidad <em>AgendaComidaEntity</em> a partir de un <em>Cursor</em> que proviene de una 
     * <br>consulta a la BD SqLite.<p>
     *  
     * @param cursor: El <em>Cursor</em> correspondiente al registro AgendaComida en la BD
     * @return Entity AgendaComida cargada con los datos obtenidos en el <em>Cursor</em>
     * @throws Exception cuando ocurre cualquier error no controlado
     */
    private AgendaComidaEntity construirEntity(Cursor cursor) throws Exception {
    	
        // A null or empty cursor yields this entity with its default fields rather than null.
        AgendaComidaEntity entity = new AgendaComidaEntity();
                  
        // Reads whatever row the cursor is on without moving it; construirListaEntity positions it
        // before each call.
        if(cursor != null && cursor.getCount() > 0) {
            try {
                //id_agenda_comida
            	entity.set_id(cursor.getInt(ID_AGENDA_COMIDA));
                // Both id fields receive the same value from the first column.
                entity.setIdAgendaComida(cursor.getInt(ID_AGENDA_COMIDA));
              
                //idUsuario
                entity.setIdUsuario(cursor.getInt(ID_USUARIO));
                
                //Fecha
                entity.setFecha(Utilidades.StringToDate(cursor.getString(FECHA)));
                
                //observaciones:
                entity.setObservaciones(cursor.getString(OBSERVACIONES));
                
                //idMenu
                entity.setIdMenu(cursor.getInt(ID_MENU_DIA));
                
                //completado
               entity.setIndCompletado(Utilidades.intToBoolean(cursor.getInt(IND_COMPLETADO)));
                
            } catch (Exception e) {
            	android.util.Log.e(getClass().getName() , "(construirEntity) " + e.getMessage());
                // Rethrown after logging so the caller still receives the original failure.
                throw e;
            }
        } else {
        	// A missing row is only logged at info level, not treated as an error.
        	android.util.Log.i(getClass().getName() + "(construirEntity) ", ConstantesDietetic.INFO_ELEMENTO_NO_ENCONTRADO);
        }
        return entity;
    }
    
    private List<AgendaComidaEntity> construirListaEntity(Cursor cursor) throws Exception {
        
    	List<AgendaComidaEntity> lista =  new ArrayList<AgendaComidaEntity>();
    	
        try {   
            // An empty cursor leaves moveToFirst false and returns an empty list; otherwise one
            // entity is built per row, first to last.
            if (cursor.moveToFirst()) {
            	
                do {
                    lista.add(construirEntity(cursor));
                } while(cursor.moveToNext());
            }
        } catch (Exception e) {
        	android.util.Log.e(getClass().getName() + "(construirListaEntity) ", e.getMessage());
            throw e;
        }
        
        return lista;
    }
    
    @Override
	public AgendaComidaEntity insertar(ConexionI conexion, AgendaComidaEntity entity) throws Exception {
		
        //1) Insertar el registro a partir de los datos contenidos en entity        
		ContentValues cv = toContentValues(entity);  
		String nullColumnHack = null;  
        // The returned row id is checked against -1 below to detect a failed insert.
        Long idDevuelto = conexion.insertar(NOMBRE_TABLA, nullColumnHack, cv);
        
        //2) Si se pudo insertar, idDevuelto deberá ser diferente de -1
        if(idDevuelto == -1) {
        
            android.util.Log.e(getClass().getName() + "(insertar) ", ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
            throw new Exception(ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
        }      
        
        //3) Asignar a entity el nuevo idAgendaComida
        entity.set_id(idDevuelto.intValue());
        // Both id fields take the new key, e.g. a returned 42 sets _id and idAgendaComida to 42.
        entity.setIdAgendaComida(idDevuelto.intValue());
        
        return entity;       
        
	}

	@Override
	public AgendaComidaEntity consultar(ConexionI conexion, Integer idUsuario, Date fecha) throws Exception {
		
		// Returned unchanged, with default fields, when either criterion is null, so no query
		// runs.
		AgendaComidaEntity entity = new AgendaComidaEntity();
		
		//1) Todos los criterios de consulta deberán ser obligatorios:
		if(idUsuario == null || fecha == null )
			return entity; //No realizar consulta y retornar una vacía
		
		//2) Realizar consulta
		boolean distinct = true;		
		String tabla = NOMBRE_TABLA;
		String[] columnas = COLUMNAS;
		StringBuilder sentencia = new StringBuilder();
		// Values are written into the clause text rather than whereArgs, e.g. idUsuario 7 gives
		// ID_USUARIO=7 and FECHA='…' with the DateToString text between the quotes.
		sentencia.append(COLUMNAS[ID_USUARIO]).append("=").append(idUsuario);
		sentencia.append(" and ");
		sentencia.append(COLUMNAS[FECHA]).append("='").append(Utilidades.DateToString(fecha)).append("'");
		
		String where = sentencia.toString();
		String[] whereArgs = null;
		String groupBy = null;
		String having = null;
	    String orderBy = null;	      
	    String limit = null; 
        Cursor cursor = (Cursor) conexion.consultar(distinct, tabla, columnas, where, whereArgs, groupBy, having, orderBy, limit);              
        
        //3) Obtener el objeto desde el cursor
        assert cursor != null;
        // Only the single entity built from the cursor is returned, even if several rows matched.
        entity = construirEntity(cursor);              
        
		return entity;
	}

	@Override
	public AgendaComidaEntity modificar(ConexionI conexion, AgendaComidaEntity entity) throws Exception {
		
		//1) Convertir entidad a contentValues
		ContentValues cv = toContentValues(entity);
		
		//2) Realizar la modificación		
		Integer numRegistrosModificados = -1;
		// toContentValues always puts both keys, so the update runs for any entity; since a
		// positive id is also in cv, the matched row's id column is rewritten too.
		if(cv != null && cv.containsKey(COLUMNAS[ID_USUARIO]) && cv.containsKey(COLUMNAS[FECHA])) {            
            
			StringBuilder sentencia = new StringBuilder();
			sentencia.append(COLUMNAS[ID_USUARIO]).append("=").append(entity.getIdUsuario());
			sentencia.append(" and ");
			sentencia.append(COLUMNAS[FECHA]).append("='").append(Utilidades.DateToString(entity.getFecha())).append("'");
			
			String where = sentencia.toString();            
            String[] whereArgs = null;
            numRegistrosModificados = conexion.modificar(NOMBRE_TABLA, cv, where, whereArgs);
        }
        // Zero matches, or several rows sharing user and date, both end in this exception.
        if (numRegistrosModificados != 1) throw new Exception(ConstantesDietetic.ERROR_MODIFICAR_ELEMENTO);   //BD no pudo actualizar   
		
		return entity;
	}

	@Override
	public AgendaComidaEntity eliminar(ConexionI conexion, AgendaComidaEntity entity) throws Exception {
		
		int numRegistrosEliminados = -1; 
		boolean bEstaSiendoUtilizado = false;    
		try {
			if(!bEstaSiendoUtilizado) {
				String tabla = NOMBRE_TABLA;	        
		        StringBuilder sentencia = new StringBuilder();
		        sentencia.append(COLUMNAS[ID_USUARIO]).append("=").append(entity.getIdUsuario());
		        sentencia.append(" and ");
		        sentencia.append(COLUMNAS[FECHA]).append("='").append(Utilidades.DateToString(entity.getFecha())).append("'");
		        
		        String where = sentencia.toString();            
		        String[] whereArgs = null;
		        // Deletes every row for this user and date, then replaces the entity with an empty
		        // one.
		        numRegistrosEliminados = conexion.eliminar(tabla, where, whereArgs);
				entity = new AgendaComidaEntity();
			}
			// Anything other than exactly one deleted row is reported as a failure.
			if (numRegistrosEliminados != 1) throw new Exception(ConstantesDietetic.ERROR_ELIMINAR_ELEMENTO);
	        if (bEstaSiendoUtilizado) {
	        	entity = consultar(conexion, entity.getIdUsuario(), entity.getFecha());

	        } else {
	        	// After a successful delete the caller receives a fresh entity with default
	        	// fields.
	        	entity = new AgendaComidaEntity();
	        }
		} catch (Exception e) {
			throw e;
		}
        
		return entity;
	}

	@Override
	public AgendaComidaEntity grabar(ConexionI conexion, AgendaComidaEntity entity) throws Exception {
		
		// Upsert on the user and date pair: an existing row for that pair is updated, otherwise a
		// new row is inserted.
		if(existe(conexion, entity.getIdUsuario(), entity.getFecha()))
			return modificar(conexion, entity);
		else
			return insertar(conexion, entity);
	}

	@Override
	public boolean existe(ConexionI conexion, Integer idUsuario, Date fecha) throws Exception {
		
		boolean existe = false;
		
		boolean distinct = true;		
		String tabla = NOMBRE_TABLA;
		String[] columnas = COLUMNAS;
		StringBuilder sentencia = new StringBuilder();
		sentencia.append(COLUMNAS[ID_USUARIO]).append("=").append(idUsuario);
		sentencia.append(" and ");
		sentencia.append(COLUMNAS[FECHA]).append("='").append(Utilidades.DateToString(fecha)).append("'");
		
		String where = sentencia.toString();
		String[] whereArgs = null;
		String groupBy = null;
		String having = null;
	    String orderBy = null;	      
	    String limit = null; 
         Cursor cursor = (Cursor) conexion.consultar(distinct, tabla, columnas, where, whereArgs, groupBy, having, orderBy, limit);              
         // Existence is judged by row count alone; the cursor is closed before returning.
         existe = cursor.getCount() > 0;
         cursor.close();
         
         
		return existe;
	}

	@Override
	public int grabarCheckMenuCompletado(ConexionI conexion, Date fecha, int idUsuario, boolean bCompletado) throws Exception {
		int numRegistrosAfectados = -1;
		
		// With a null date or a user id of 0 or less nothing is updated and -1 is returned.
		if(fecha != null && idUsuario > 0) {
			
			ContentValues cv = new ContentValues();  
			// Only IND_COMPLETADO is in the values, so the other columns of the matched row stay
			// as they are.
			cv.put(COLUMNAS[IND_COMPLETADO] ,Utilidades.booleanToInt(bCompletado));            
            
			StringBuilder sentencia = new StringBuilder();
			sentencia.append(COLUMNAS[ID_USUARIO]).append("=").append(idUsuario);
			sentencia.append(" AND ");
			sentencia.append(COLUMNAS[FECHA]).append("='").append(Utilidades.DateToString(fecha)).append("'");
			
			String where = sentencia.toString();            
            String[] whereArgs = null;            
            numRegistrosAfectados = conexion.modificar(NOMBRE_TABLA, cv, where, whereArgs);
            // A successful call therefore always returns 1; zero or several matches throw.
            if (numRegistrosAfectados != 1) 
            	throw new Exception(ConstantesDietetic.ERROR_RESULTADO_NO_ES_UNO);   //BD no pudo actualizar   
        }
		
		return numRegistrosAfectados;
		
	}
	
	
}
