/*
 * Maps rows of the DIE_ALIMENTO_NUTRIENTE table to AlimentoNutrienteEntity objects and back
 * through a ConexionI connection. Writes go through toContentValues, which builds the column/value
 * map. Reads go through construirEntity and construirListaEntity, which read cursor columns by the
 * positions held in the index constants. Single rows are found by the pair of food id and nutrient
 * id, not by the primary key, so consultar, modificar, eliminar and existe all build the same
 * "ID_ALIMENTO=x and ID_NUTRIENTE=y" filter. Row-count checks after update and delete turn an
 * unexpected result into an exception.
 */
package com.miretix.dietetic.persistencia.daos.impl.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOAlimentoNutrienteI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.AlimentoNutrienteEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO. Implementacion sqlite de 
 * 		DIE_ALIMENTO_NUTRIENTE
 */
public class DAOAlimentoNutrienteImplSqlite implements DAOAlimentoNutrienteI {
	/**
	 * Positions of each column inside COLUMNAS and inside every cursor this class reads by index.
	 * The two must stay in step, so reordering COLUMNAS or a select list means changing these
	 * values as well.
	 */
	private static final int ID_ALIMENTO_NUTRIENTE = 0;
	private static final int ID_ALIMENTO = 1;
	private static final int ID_NUTRIENTE = 2;
	private static final int CANTIDAD = 3;
	private static final String NOMBRE_TABLA = "DIE_ALIMENTO_NUTRIENTE";
	/**
	 * Name of the primary key column, taken from COLUMNAS so that it follows any rename there.
	 */
	public String getPk(){ return COLUMNAS[ID_ALIMENTO_NUTRIENTE];}

	private static final String[] COLUMNAS = new String[] {
		"ID_ALIMENTO_NUTRIENTE",
		"ID_ALIMENTO",
		"ID_NUTRIENTE",
		"CANTIDAD"
	};
	/**
	 * Returns the shared static array itself, so anything a caller writes into it changes the
	 * columns that every later query in this class selects.
	 */
	public static String[] getColumnas() { return COLUMNAS; }
	private ContentValues toContentValues(AlimentoNutrienteEntity entity ) {
		ContentValues reg = new ContentValues();
		// An id of 0 leaves the key column out of the map, so a new entity is inserted without a
		// key and gets its id from the value that insertar receives back. Any other id is written
		// as given, also on updates.
		if (entity.get_id() != 0) reg.put(COLUMNAS[ID_ALIMENTO_NUTRIENTE], entity.get_id());
		reg.put(COLUMNAS[ID_ALIMENTO], entity.getIdAlimento());
		reg.put(COLUMNAS[ID_NUTRIENTE], entity.getIdNutriente());
		reg.put(COLUMNAS[CANTIDAD], entity.getCantidad());
		return reg;
	}
	/**
	 * Reads the row at the cursor's current position and never moves the cursor, so the caller
	 * must position it first, as construirListaEntity does with moveToFirst and moveToNext. A null
	 * or empty cursor gives a blank entity rather than null. The primary key column fills both _id
	 * and idAlimentoNutriente.
	 */
	private AlimentoNutrienteEntity construirEntity(Cursor cursor) throws Exception {
		AlimentoNutrienteEntity entity = new AlimentoNutrienteEntity();
		if (cursor == null || cursor.getCount() <= 0 ){
			Log.i(this.getClass().getName()+"(construirEntity) ", ConstantesDietetic.INFO_ELEMENTO_NO_ENCONTRADO);
		} else {
			try {
				entity.set_id( cursor.getInt(ID_ALIMENTO_NUTRIENTE) );
				entity.setIdAlimentoNutriente( cursor.getInt(ID_ALIMENTO_NUTRIENTE));
				entity.setIdAlimento( cursor.getInt(ID_ALIMENTO));
				// The cast keeps only the low byte, so a stored nutrient id outside -128..127
				// wraps: for example, 200 becomes -56.
				entity.setIdNutriente ( (byte)cursor.getInt(ID_NUTRIENTE) );
				entity.setCantidad ( cursor.getDouble(CANTIDAD) );
			} catch (Exception e){
				Log.e(this.getClass().getName()+"(construirEntity) "
						, e.getMessage());
				// Logs, then rethrows the same exception, so the caller still sees the original
				// failure.
				throw e;
			}
		}
		return entity;
	}
	/**
	 * Builds one entity per row, starting from the first row. A null or empty cursor gives an
	 * empty list, never null.
	 */
	private ArrayList<AlimentoNutrienteEntity> construirListaEntity(Cursor cursor) throws Exception{
		ArrayList<AlimentoNutrienteEntity> lista= new ArrayList<AlimentoNutrienteEntity>();
		if (cursor == null || cursor.getCount() <= 0 ){
			Log.i(this.getClass().getName()+"(construirListaEntity) ", ConstantesDietetic.INFO_LISTA_ELEMENTOS_NO_ENCONTRADOS);
		} else {
			try {
				if (cursor!= null && cursor.moveToFirst()) {
			    	do {
			    		lista.add(construirEntity(cursor));
			    	} while (cursor.moveToNext());
				}
			} catch (Exception e){
				Log.e(this.getClass().getName(), "(construirListaEntity) "+e.getMessage());
				throw e;
			}
		}
		return lista;
	}
	@Override
	public AlimentoNutrienteEntity insertar(ConexionI conexion
										   ,AlimentoNutrienteEntity entity) throws Exception {
		Long id_devuelto = -1L;
		ContentValues reg = toContentValues(entity);
		id_devuelto = conexion.insertar(NOMBRE_TABLA, null, reg);
		// conexion.insertar signals failure with -1. Any other value is the new row id.
		if(id_devuelto == -1){
			Log.e(this.getClass().getName()+"(insertar) ", ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
			throw new Exception(ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
		}
		// Only _id is updated with the new row id. idAlimentoNutriente keeps whatever the caller
		// had set, and the same entity object is returned.
		entity.set_id(id_devuelto.intValue());
		return entity;
	}
	
	@Override
	public AlimentoNutrienteEntity consultar(ConexionI conexion
				,Integer idAlimento
				,Byte idNutriente) throws Exception {
		// If either id is null, no query runs and this blank entity is returned.
		AlimentoNutrienteEntity entityResultado = new AlimentoNutrienteEntity();
		if (idAlimento != null && idNutriente != null){
			boolean distinct = true;
			String table = NOMBRE_TABLA;
			String[] columns = COLUMNAS;
			StringBuilder filtro = new StringBuilder();
			// With idAlimento 12 and idNutriente 3, the filter becomes "ID_ALIMENTO=12 and
			// ID_NUTRIENTE=3".
			filtro.append(COLUMNAS[ID_ALIMENTO]).append("=").append(idAlimento);
			filtro.append(" and "); 
			filtro.append(COLUMNAS[ID_NUTRIENTE]).append("=").append(idNutriente);
				
			String selection = filtro.toString();
			String[] selectionArgs = null;
			String groupBy = null;
			String having = null;
			String orderBy = null;
			String limit = null;

			Cursor cursor = (Cursor) conexion.consultar(distinct
							,table
							,columns
							,selection
							,selectionArgs
							,groupBy
							,having
							,orderBy
							,limit
							);
			entityResultado = construirEntity(cursor);
		}

		return entityResultado;
	}
	@Override
	public AlimentoNutrienteEntity modificar(ConexionI conexion
										,AlimentoNutrienteEntity entity) throws Exception {
		
		long numRegistrosModificados = -1;
		ContentValues reg = toContentValues(entity);
		// The update is keyed by the food and nutrient ids taken from the map built from the
		// entity. Every column in the map, including those two, is written back.
		if (reg.containsKey(COLUMNAS[ID_ALIMENTO])) {
			String table = NOMBRE_TABLA;
			StringBuilder filtro = new StringBuilder();
			filtro.append(COLUMNAS[ID_ALIMENTO]).append("=").append(reg.getAsInteger(COLUMNAS[ID_ALIMENTO]));
			filtro.append(" and "); 
			filtro.append(COLUMNAS[ID_NUTRIENTE]).append("=").append(reg.getAsByte(COLUMNAS[ID_NUTRIENTE]));
			String whereClause = filtro.toString();
			String[] whereArgs = null;
			numRegistrosModificados = conexion.modificar(table
											,reg
											,whereClause
											,whereArgs
											).intValue();
		}
		// Exactly one row must change. A pair that matches no row, or one that matches several,
		// throws ERROR_MODIFICAR_ELEMENTO.
		if(numRegistrosModificados != 1){
			throw new Exception(ConstantesDietetic.ERROR_MODIFICAR_ELEMENTO);
		}
		return entity;
	} 
	@Override
	public AlimentoNutrienteEntity eliminar(ConexionI conexion
						 , AlimentoNutrienteEntity entity) throws Exception {

		boolean bEstaSiendoUtilizado=false;  //TODO: obtener información para comprobar si este registro está siento utilizado por otro.
		
		int numRegistrosEliminados = 0;
		AlimentoNutrienteEntity entityResultado = null;

		try {
			AlimentoNutrienteEntity entityModificada;
			// When the flag is set, the row is rewritten with modificar instead of being deleted,
			// and it is then read back with consultar. Otherwise the rows matching the food and
			// nutrient ids are deleted, and a new blank entity is returned.
			if(bEstaSiendoUtilizado){
				// Counts the update as one removed row so that the check below passes. modificar
				// itself throws if it did not change exactly one row.
				numRegistrosEliminados = 1;
				entityModificada = modificar(conexion, entity);
			} else {
				String table = NOMBRE_TABLA;
				StringBuilder filtro = new StringBuilder();
				filtro.append(COLUMNAS[ID_ALIMENTO]).append("=").append(entity.getIdAlimento());
				filtro.append(" and "); 
				filtro.append(COLUMNAS[ID_NUTRIENTE]).append("=").append(entity.getIdNutriente());
				String whereClause = filtro.toString();
				String[] whereArgs = null;
			    numRegistrosEliminados = conexion.eliminar(table, whereClause, whereArgs);
			    entityModificada = new AlimentoNutrienteEntity();
			}
		   	// A delete that removes zero rows, or more than one, raises an exception, which is
		   	// logged and rethrown below.
		   	if(numRegistrosEliminados != 1 ){
		   		throw new Exception("El resultado de la ejecución (delete) no es uno");
		   	} else {
			    if (bEstaSiendoUtilizado) {
			    	entityResultado = consultar(conexion, entityModificada.getIdAlimento(), entityModificada.getIdNutriente());
			    } else {
			    	entityResultado = new AlimentoNutrienteEntity();
			    }
		   	} 
		}catch (Exception e){
			Log.e(this.getClass().getName()+"(eliminar) "
					, e.getMessage());
			throw e;
		}
    	return entityResultado;
    }
	/**
	 * Returns true when at least one row has this food and nutrient pair, and closes the cursor
	 * before returning. A null id is appended as the text null, giving for example
	 * "ID_ALIMENTO=null and ...", which matches no row in SQL, so the result is false.
	 */
	@Override
	public boolean existe(ConexionI conexion
					,Integer idAlimento
					,Byte idNutriente) throws Exception {
		boolean encontrado = false;
		boolean distinct = true;
		String table = NOMBRE_TABLA;
		String[] columns = COLUMNAS;
		StringBuilder filtro = new StringBuilder();
		filtro.append(COLUMNAS[ID_ALIMENTO]).append("=").append(idAlimento);
		filtro.append(" and "); 
		filtro.append(COLUMNAS[ID_NUTRIENTE]).append("=").append(idNutriente);
		String selection = filtro.toString();
		String[] selectionArgs = null;
		String groupBy = null;
		String having = null;
		String orderBy = null;
		String limit = null;

		Cursor cursor = (Cursor) conexion.consultar(distinct
						,table
						,columns
						,selection
						,selectionArgs
						,groupBy
						,having
						,orderBy
						,limit);
		
		encontrado = cursor.getCount() > 0;
		cursor.close();
		return encontrado;
	}
	
	@Override
	public List<AlimentoNutrienteEntity> consultarListaAlimentoNutrientePorIdAlimento(ConexionI conexion
										,int idAlimento) throws Exception {
		List<AlimentoNutrienteEntity> listaAlimentoNutriente = new ArrayList<AlimentoNutrienteEntity>();
		// A food id of 0 is treated as no food: the empty list is returned without a query.
		// Otherwise every nutrient row of that food is mapped, in the order the cursor gives.
		if (idAlimento != 0){
			boolean distinct = true;
			String table = NOMBRE_TABLA;
			String[] columns = COLUMNAS;
			String selection = COLUMNAS[ID_ALIMENTO] + "=" + idAlimento;
			String[] selectionArgs = null;
			String groupBy = null;
			String having = null;
			String orderBy = null;
			String limit = null;

			Cursor cursor = (Cursor) conexion.consultar(distinct
							,table
							,columns
							,selection
							,selectionArgs
							,groupBy
							,having
							,orderBy
							,limit);
			listaAlimentoNutriente = construirListaEntity(cursor);
		}

		return listaAlimentoNutriente;
	}
    /**
     * Deletes every row whose food id appears in the list, binding each id to a "?" argument.
     * Nutrient ids are ignored, so all nutrient rows of each listed food go, and the number
     * deleted is returned.
     */
    @Override
    public long eliminarLista(ConexionI conexion
    								,List<AlimentoNutrienteEntity> listaEntity ) throws Exception {
		try {
			boolean bEstaSiendoUtilizado=true;
			int numRegistrosEliminados = 0;
			AlimentoNutrienteEntity entity = new AlimentoNutrienteEntity();
			StringBuilder filtro = new StringBuilder();
			List<String> ids = new ArrayList<String>();
			// After the loop, entity holds the last element of the list, which is used by the
			// lookup below. Each food id is bound to one "?" of the IN list.
			for (AlimentoNutrienteEntity e : listaEntity) {
				entity = e;
				filtro.append("?,");
				ids.add(String.valueOf(entity.getIdAlimento()));
			}
			if(filtro != null && filtro.length() > 0){
			}
			String whereClause = COLUMNAS[ID_ALIMENTO] + " IN (" + filtro.substring(0, filtro.length() - 1) + ")";
			String[] whereArgs = ids.toArray(new String[0]);
			
			StringBuilder sentencia = new StringBuilder();
			sentencia.append(" delete from ").append(NOMBRE_TABLA);
			sentencia.append(" where ").append(COLUMNAS[ID_ALIMENTO]).append(" IN (");
			// Drops the trailing comma. An empty list leaves filtro empty, and substring(0, -1)
			// then throws, already in whereClause above.
			sentencia.append(filtro.substring(0, filtro.length() - 1));
			sentencia.append(")");
		    numRegistrosEliminados = conexion.eliminar(NOMBRE_TABLA
						, whereClause
						, whereArgs
						);
			// The count must equal the number of entities, not the number of rows per food. For
			// example, two entities for a food that has five nutrient rows delete five rows and
			// throw with the message "5/2".
			if(numRegistrosEliminados != listaEntity.size() ){
				throw new Exception("Error: Se han eliminado "+numRegistrosEliminados+"/"+listaEntity.size()+" de elementos totales.");
			}
	    	AlimentoNutrienteEntity resultado = new AlimentoNutrienteEntity();
			if(bEstaSiendoUtilizado){
				resultado = consultar(conexion, entity.getIdAlimento(), entity.getIdNutriente());
			}else {
				resultado = new AlimentoNutrienteEntity();
			}
	    	return numRegistrosEliminados;
		} catch (Exception e){
			Log.e(this.getClass().getName()+"(eliminarLista) "
					, e.getMessage());
			throw e;
		}
	}
    @Override
    public List<AlimentoNutrienteEntity> grabarNutrientesDelAlimento(
    						 ConexionI conexion
    						,List<AlimentoNutrienteEntity> listaEntity) throws Exception {
		return null;
    }
	/**
	 * Runs the raw SQL from the builder through ejecutarSql and maps each row. An empty result
	 * gives an empty list. Only the first four columns are read, so the n.* and u.* columns are
	 * not copied into the entity.
	 */
	@Override
	public List<AlimentoNutrienteEntity> buscarAporteNutricional(ConexionI conexion, Integer idAlimento) throws Exception {
		String sentencia = crearSentenciaBuscarAporteNutricionalAlimento(idAlimento);
		List<AlimentoNutrienteEntity> listaAlimentoNutriente = new ArrayList<AlimentoNutrienteEntity>();
		Cursor cursor = (Cursor) conexion.ejecutarSql(sentencia );
		listaAlimentoNutriente = construirListaEntity(cursor);
		return listaAlimentoNutriente;
	}

	/**
	 * The inner joins leave out rows whose nutrient or unit has no match. Only nutrients with
	 * id_TIPO_NUTRIENTE equal to 1 are kept. The first four columns follow COLUMNAS, which
	 * construirEntity reads by position.
	 */
	private String crearSentenciaBuscarAporteNutricionalAlimento(Integer idAlimento){
		StringBuilder sentencia = new StringBuilder();
		final byte idTipoNutriente = 1;
		sentencia.append(" select an.ID_ALIMENTO_NUTRIENTE, an.ID_ALIMENTO, an.ID_NUTRIENTE, an.CANTIDAD, n.*, u.*");
		sentencia.append(" from DIE_ALIMENTO_NUTRIENTE an");
		sentencia.append("    inner join DIE_NUTRIENTE n on an.ID_NUTRIENTE = n.ID_NUTRIENTE");
		sentencia.append("    inner join DIE_UNIDAD u on  n.ID_UNIDAD=u.ID_UNIDAD");
		// The id is appended as text. A null id produces "= null", which matches no row.
		sentencia.append(" where an.ID_ALIMENTO = ").append(idAlimento);
		sentencia.append("    and n.id_TIPO_NUTRIENTE = ").append(idTipoNutriente);
		
		return sentencia.toString();
	}

}
