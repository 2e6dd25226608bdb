/*
 * Service calls for foods: each public entry point opens a Conexion from an Android Context, hands
 * it to a private or package method, and that method delegates to Alimento, AlimentoNutriente or
 * AlimentoPlato and closes the connection before returning normally. Inserts, updates and deletes
 * run inside beginTransaction, setTransactionSuccessful and endTransaction, and a transaction is
 * marked successful only when the nutrient step reports the expected result. A food's four
 * nutrient amounts live both in the DTO fields nutriente1 to nutriente4 and in a hashtable keyed
 * by the hidratos, grasas, proteinas and energia constants, and the write paths copy them from one
 * to the other.
 */
package com.miretix.dietetic.vista.servicios;

import android.content.Context;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.dtos.AlimentoDto;
import com.miretix.dietetic.negocio.dtos.AlimentoNutrienteDto;
import com.miretix.dietetic.negocio.dtos.DtoAlimento_ParaBuscadorDeAlimentos;
import com.miretix.dietetic.negocio.dtos.DtoElemento_ParaTabla;
import com.miretix.dietetic.negocio.objetos.Alimento;
import com.miretix.dietetic.negocio.objetos.AlimentoNutriente;
import com.miretix.dietetic.negocio.objetos.AlimentoPlato;
import com.miretix.dietetic.persistencia.daos.utils.Conexion;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every member is static, so nothing is shared between calls except the logger, and each call
 * works on its own connection.
 */
public class ServicioAlimento {

	/**
	 * Written only after a modify or delete has ended its transaction normally.
	 */
	private static final Logger logger = LoggerFactory.getLogger(ServicioAlimento.class);

	/**
	 * Read-only entry points build the connection without the extra true argument that the write
	 * entry points pass to the Conexion constructor.
	 */
	public static AlimentoDto consultarAlimento(Context context, Integer idAlimento) throws Exception{
		ConexionI conexion = new Conexion(context);
		return consultarAlimento(conexion, idAlimento);
	}
	public static AlimentoDto eliminarAlimento(Context context, AlimentoDto dtoParam) throws Exception{
		ConexionI conexion = new Conexion(context, true);
		return eliminarAlimento(conexion, dtoParam);
	}
	public static AlimentoDto grabarAlimento(Context context, AlimentoDto dtoParam) throws Exception{
		ConexionI conexion = new Conexion(context, true);
		// Chooses the write by id: a null id or ID_NUEVO goes to insertarAlimento, and any other
		// id goes to modificarAlimento. The null check comes first, so intValue is never called on
		// a null id.
		return  (dtoParam.getIdAlimento() != null && dtoParam.getIdAlimento().intValue() != ConstantesDietetic.ID_NUEVO) ? modificarAlimento(conexion, dtoParam) : insertarAlimento(conexion, dtoParam);
	}
	public static List<DtoAlimento_ParaBuscadorDeAlimentos> buscarListaDeAlimentosParaBuscadorPorCampo
						(Context context, Integer idUsuario, String valor, String campo) throws Exception{
		ConexionI conexion = new Conexion(context);
		return buscarListaDeAlimentosParaBuscadorPorCampo(conexion, idUsuario, valor, campo );
	}
	public static boolean existeNombreConOtroId(Context context, String nombre, Integer idUsuario, Integer id) throws Exception{
		ConexionI conexion = new Conexion(context);
		return ServicioAlimento.existeNombreConOtroId(conexion, nombre, idUsuario, id);
	}
	

	/**
	 * Saves the food, then replaces whatever nutrient hashtable the caller supplied with four new
	 * entries built from nutriente1 to nutriente4. dtoParam is changed in place, and its new
	 * hashtable is also attached to the returned DTO.
	 */
	private static AlimentoDto  insertarAlimento(ConexionI conexion, AlimentoDto dtoParam) throws Exception {
		Alimento alimento = new Alimento(dtoParam); 
		try{
			conexion.beginTransaction();
			alimento = alimento.grabar(conexion);
			dtoParam.setHashNutrientesAlimentoDto(new Hashtable<Byte, AlimentoNutrienteDto>());
			AlimentoNutrienteDto alimentoNutrienteDto = new AlimentoNutrienteDto();
			// alimento now holds what grabar returned, so this id is the one the saved food
			// carries, not necessarily the one in dtoParam.
			alimentoNutrienteDto.setIdAlimento(alimento.getDto().getIdAlimento());
			alimentoNutrienteDto.setCantidad(dtoParam.getNutriente1());
			alimentoNutrienteDto.setIdNutriente(ConstantesDietetic.CTE_HIDRATOS);
			// Both identifiers are left null because each entry describes a nutrient row that does
			// not exist yet for this food.
			alimentoNutrienteDto.set_id(null);
			alimentoNutrienteDto.setIdAlimentoNutriente(null);
			dtoParam.getHashNutrientesAlimentoDto().put(ConstantesDietetic.CTE_HIDRATOS, alimentoNutrienteDto);

			alimentoNutrienteDto = new AlimentoNutrienteDto();
			alimentoNutrienteDto.setIdAlimento(alimento.getDto().getIdAlimento());
			alimentoNutrienteDto.setCantidad(dtoParam.getNutriente2());
			alimentoNutrienteDto.setIdNutriente(ConstantesDietetic.CTE_GRASAS);
			alimentoNutrienteDto.set_id(null);
			alimentoNutrienteDto.setIdAlimentoNutriente(null);
			dtoParam.getHashNutrientesAlimentoDto().put(ConstantesDietetic.CTE_GRASAS, alimentoNutrienteDto);
			
			alimentoNutrienteDto = new AlimentoNutrienteDto();
			alimentoNutrienteDto.setIdAlimento(alimento.getDto().getIdAlimento());
			alimentoNutrienteDto.setCantidad(dtoParam.getNutriente3());
			alimentoNutrienteDto.setIdNutriente(ConstantesDietetic.CTE_PROTEINAS);
			alimentoNutrienteDto.set_id(null);
			alimentoNutrienteDto.setIdAlimentoNutriente(null);
			dtoParam.getHashNutrientesAlimentoDto().put(ConstantesDietetic.CTE_PROTEINAS, alimentoNutrienteDto);

			alimentoNutrienteDto = new AlimentoNutrienteDto();
			alimentoNutrienteDto.setIdAlimento(alimento.getDto().getIdAlimento());
			alimentoNutrienteDto.setCantidad(dtoParam.getNutriente4());
			alimentoNutrienteDto.setIdNutriente(ConstantesDietetic.CTE_ENERGIA);
			alimentoNutrienteDto.set_id(null);
			alimentoNutrienteDto.setIdAlimentoNutriente(null);
			dtoParam.getHashNutrientesAlimentoDto().put(ConstantesDietetic.CTE_ENERGIA, alimentoNutrienteDto);

			// With the four entries built above, success means iResult == 3. Any other value throws
			// 1004, so the catch block ends the transaction unmarked and nothing is stored.
			long iResult = AlimentoNutriente.insertarListaNutrientesDelAlimento(conexion, alimento.getDto().getIdAlimento(), dtoParam.getHashNutrientesAlimentoDto());
			if(iResult == dtoParam.getHashNutrientesAlimentoDto().size()-1){ // Si ha ido bien va a devolver la última posición del HashNutrientesAlimentoDto
				conexion.setTransactionSuccessful();
				// The returned DTO gets the same hashtable, and its four nutrient fields are read
				// back from it, so the caller sees the amounts it sent, now linked to the saved
				// food's id.
				alimento.getDto().setHashNutrientesAlimentoDto(dtoParam.getHashNutrientesAlimentoDto()); 
				alimento.getDto().setNutriente1((alimento.getDto().getHashNutrientesAlimentoDto().get(ConstantesDietetic.CTE_HIDRATOS)).getCantidad());
				alimento.getDto().setNutriente2((alimento.getDto().getHashNutrientesAlimentoDto().get(ConstantesDietetic.CTE_GRASAS)).getCantidad());
				alimento.getDto().setNutriente3((alimento.getDto().getHashNutrientesAlimentoDto().get(ConstantesDietetic.CTE_PROTEINAS)).getCantidad());
				alimento.getDto().setNutriente4((alimento.getDto().getHashNutrientesAlimentoDto().get(ConstantesDietetic.CTE_ENERGIA)).getCantidad());
			}else{
				throw new Exception(ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
			}
			// Reached only after the transaction was marked successful. The catch block ends it
			// and closes the connection before rethrowing.
			conexion.endTransaction();
		}catch(Exception e){
			// The transaction is ended without ever being marked successful on this path, and the
			// connection is closed before the exception is passed on.
			conexion.endTransaction();
			conexion.cerrarConexion();
			throw e;
		}
		conexion.cerrarConexion();
		return alimento.getDto();
		
	}
    /**
     * A null idAlimento fails at intValue inside the try block, so even then the connection is
     * closed before the exception propagates.
     */
    private static AlimentoDto consultarAlimento(ConexionI conexion, Integer idAlimento) throws Exception{
    	AlimentoDto dto=null;
    	try{
    		dto = Alimento.obtenerAlimento(conexion, idAlimento.intValue()).getDto();
    	}catch(Exception e){
    		conexion.cerrarConexion();
    		throw e;
    	}
		conexion.cerrarConexion();
    	return dto;
    	
    }
    /**
     * Precondition: dtoParam's hashtable must already hold entries for all four nutrient
     * constants, otherwise the setCantidad calls that follow grabar fail with a
     * NullPointerException and the transaction is ended unmarked.
     */
    private static AlimentoDto modificarAlimento(ConexionI conexion, AlimentoDto dtoParam) throws Exception {
		Alimento alimento = new Alimento(dtoParam); 
		try{
			conexion.beginTransaction();
			alimento = alimento.grabar(conexion);
			(dtoParam.getHashNutrientesAlimentoDto().get(ConstantesDietetic.CTE_HIDRATOS)).setCantidad(dtoParam.getNutriente1());
			(dtoParam.getHashNutrientesAlimentoDto().get(ConstantesDietetic.CTE_GRASAS)).setCantidad(dtoParam.getNutriente2());
			(dtoParam.getHashNutrientesAlimentoDto().get(ConstantesDietetic.CTE_PROTEINAS)).setCantidad(dtoParam.getNutriente3());
			(dtoParam.getHashNutrientesAlimentoDto().get(ConstantesDietetic.CTE_ENERGIA)).setCantidad(dtoParam.getNutriente4());
			// The new amounts were written into the existing entries, so each entry keeps its
			// identifiers. As with insertion, four entries mean the call must return 3 for the
			// update to be accepted.
			long iResult = AlimentoNutriente.modificarListaNutrientesDelAlimento(conexion, alimento.getDto().getIdAlimento(), dtoParam.getHashNutrientesAlimentoDto());
			if(iResult == dtoParam.getHashNutrientesAlimentoDto().size()-1){ // Si ha ido bien va a devolver la última posición del HashNutrientesAlimentoDto
				alimento.getDto().setHashNutrientesAlimentoDto(dtoParam.getHashNutrientesAlimentoDto());
				alimento.getDto().setNutriente1((dtoParam.getHashNutrientesAlimentoDto().get(ConstantesDietetic.CTE_HIDRATOS)).getCantidad());
				alimento.getDto().setNutriente2((dtoParam.getHashNutrientesAlimentoDto().get(ConstantesDietetic.CTE_GRASAS)).getCantidad());
				alimento.getDto().setNutriente3((dtoParam.getHashNutrientesAlimentoDto().get(ConstantesDietetic.CTE_PROTEINAS)).getCantidad());
				alimento.getDto().setNutriente4((dtoParam.getHashNutrientesAlimentoDto().get(ConstantesDietetic.CTE_ENERGIA)).getCantidad());
				// Here the success mark comes after the nutrient fields are copied, unlike
				// insertarAlimento, which marks success before copying.
				conexion.setTransactionSuccessful();
			}else{
				throw new Exception(ConstantesDietetic.ERROR_MODIFICAR_ELEMENTO);
			}
			conexion.endTransaction();
			logger.info("(modificarAlimento)=" + alimento.toString());
		}catch(Exception e){
			conexion.endTransaction();
			conexion.cerrarConexion();
			throw e;
		}
		conexion.cerrarConexion();
		return alimento.getDto();
	}
    private static AlimentoDto eliminarAlimento(ConexionI conexion, AlimentoDto dtoParam) throws Exception{
		Alimento alimento = new Alimento(dtoParam); 
		try{
			conexion.beginTransaction();
			// The id is saved before eliminar runs because alimento is then replaced by whatever
			// eliminar returns.
			Integer idAlimento = alimento.getDto().getIdAlimento();
			alimento = alimento.eliminar(conexion); // Se elimina el alimento
			
			// A non-null result whose _id is 0 is handled as a physical delete and also removes
			// the nutrient rows. Every other result takes the logical-delete branch below.
			if(alimento != null && alimento.getDto().get_id().intValue() == 0){ // Ha sido borrado FÍSICAMENTE
					
				// Nutrient rows are removed only after a physical delete. A result of -1 throws
				// 1006, so the transaction is rolled back.
				long iResult = AlimentoNutriente.eliminarListaNutrientesDelAlimento(conexion, idAlimento, dtoParam.getHashNutrientesAlimentoDto());
				if(iResult != -1L){
					alimento.getDto().setHashNutrientesAlimentoDto(new Hashtable<Byte,AlimentoNutrienteDto>());
					alimento.getDto().setHashNutrientesAlimentoDto(dtoParam.getHashNutrientesAlimentoDto());
					// The amounts are read from the caller's hashtable, so that hashtable must
					// contain all four nutrient keys.
					alimento.getDto().setNutriente1((dtoParam.getHashNutrientesAlimentoDto().get(ConstantesDietetic.CTE_HIDRATOS)).getCantidad());
					alimento.getDto().setNutriente2((dtoParam.getHashNutrientesAlimentoDto().get(ConstantesDietetic.CTE_GRASAS)).getCantidad());
					alimento.getDto().setNutriente3((dtoParam.getHashNutrientesAlimentoDto().get(ConstantesDietetic.CTE_PROTEINAS)).getCantidad());
					alimento.getDto().setNutriente4((dtoParam.getHashNutrientesAlimentoDto().get(ConstantesDietetic.CTE_ENERGIA)).getCantidad());
					conexion.setTransactionSuccessful();
				}else{
					throw new Exception(ConstantesDietetic.ERROR_ELIMINAR_ELEMENTO);
				}
			}else{ // Ha sido borrado LÓGICAMENTE
				alimento.getDto().setHashNutrientesAlimentoDto(new Hashtable<Byte,AlimentoNutrienteDto>());
				alimento.getDto().setHashNutrientesAlimentoDto(dtoParam.getHashNutrientesAlimentoDto());
				alimento.getDto().setNutriente1((dtoParam.getHashNutrientesAlimentoDto().get(ConstantesDietetic.CTE_HIDRATOS)).getCantidad());
				alimento.getDto().setNutriente2((dtoParam.getHashNutrientesAlimentoDto().get(ConstantesDietetic.CTE_GRASAS)).getCantidad());
				alimento.getDto().setNutriente3((dtoParam.getHashNutrientesAlimentoDto().get(ConstantesDietetic.CTE_PROTEINAS)).getCantidad());
				alimento.getDto().setNutriente4((dtoParam.getHashNutrientesAlimentoDto().get(ConstantesDietetic.CTE_ENERGIA)).getCantidad());
				// A logical delete touches no nutrient rows. The transaction is committed with
				// only the food's own change, and the nutrient data returns unchanged.
				conexion.setTransactionSuccessful();
			}
			conexion.endTransaction();
			logger.info("(eliminarAlimento)=" + alimento.toString());
		}catch(Exception e){
			
			conexion.endTransaction();
			conexion.cerrarConexion();
			throw e;
		}
		conexion.cerrarConexion();
		return alimento.getDto();
	}
    /**
     * Fixed answers that ignore the DTO. Modifying and deleting are always allowed, and
     * reactivating and modifying a predefined food never are.
     */
    public static boolean sePuedeModificar(AlimentoDto dtoParam){
    	return true; // SIEMPRE!!!
    }
	public static boolean sePuedeEliminar(AlimentoDto dtoParam){ 
		return true; // SIEMPRE!!!
	}
	public static boolean sePuedeReactivar(AlimentoDto dtoParam){ 
		return false; // NO!!!!
	}
	public static boolean sePuedeModificarPredefinido(AlimentoDto dtoParam){ 
		return false; 
	}

	/**
	 * The connection is closed only after the lookup returns normally.
	 */
	static boolean existeNombreConOtroId(ConexionI conexion,String nombre,  Integer idUsuario,Integer idAlimentoActual) throws Exception{
		boolean bExiste = false;
		try{
			// The catch block only rethrows, so a failed lookup leaves the connection open.
			bExiste = Alimento.existeNombreConOtroId(conexion,nombre, idUsuario, idAlimentoActual);
		}catch(Exception e){
			throw e;
		}
		conexion.cerrarConexion();
		return bExiste;
	}
	public static List<DtoAlimento_ParaBuscadorDeAlimentos> buscarListaDeAlimentosParaBuscadorPorCampo
		(ConexionI conexion,Integer idUsuario, String valor, String campo) throws Exception{
		// The empty list is replaced by the lookup's result. On failure the exception is rethrown
		// before cerrarConexion is reached.
		List<DtoAlimento_ParaBuscadorDeAlimentos> lista = new ArrayList<DtoAlimento_ParaBuscadorDeAlimentos>(); 
		try{
			lista = Alimento.buscarListaDeAlimentosParaBuscadorPorCampo(conexion, idUsuario, valor, campo);
		}catch(Exception e){
			throw e;
		}
		conexion.cerrarConexion();
		return lista;
	}
	
	// Si el cálculo falla se devuelve un DtoElemento_ParaTabla vacío
	public static DtoElemento_ParaTabla obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(
			Context context, int idAlimento, int idPlato, Double cantidad, Byte idUnidad,int iModo){
		ConexionI conexion = new Conexion(context);	
		DtoElemento_ParaTabla dto = new DtoElemento_ParaTabla();
		try {
			// iModo, cantidad and idUnidad are passed through unchanged, and how the row is
			// computed is left to AlimentoPlato.
			dto = AlimentoPlato.obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(
				conexion, idAlimento,  idPlato, cantidad,  idUnidad, iModo);
		} catch (Exception e) {}
		// The catch block swallows every exception, so this close always runs and callers never
		// receive an error, only the empty DTO created above.
		conexion.cerrarConexion();
		return dto;
	}

}
