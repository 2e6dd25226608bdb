/*
 * Moves a user's weight records between the screen-side MiPesoPojo and the HistoricoPesoDto used
 * by HistoricoPeso and Usuario, and reads or writes them through those classes. Each public
 * Context method opens its own Conexion. For writes, the matching private ConexionI overload
 * closes that connection, and the read closes it in a finally block. Writes run between
 * beginTransaction and endTransaction and call setTransactionSuccessful only when the Usuario
 * update reports success. A read builds one pojo from four sources: the weight for a given date,
 * the latest recorded weight, the unit abbreviation and the user's target weight.
 */
package com.miretix.dietetic.vista.servicios;

import android.content.Context;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.dtos.HistoricoPesoDto;
import com.miretix.dietetic.negocio.objetos.HistoricoPeso;
import com.miretix.dietetic.negocio.objetos.Unidad;
import com.miretix.dietetic.negocio.objetos.Usuario;
import com.miretix.dietetic.persistencia.daos.utils.Conexion;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.vista.pojos.MiPesoPojo;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServicioHistoricoPeso {
	private static final Logger logger = LoggerFactory.getLogger(ServicioHistoricoPeso.class);
	
	/**
	 * Copies the seven shared fields, with the DTO's fecha becoming fechaPeso. The unit
	 * abbreviation and target weight stay unset here and are filled in afterwards by
	 * consultarDatosPeso.
	 */
	private static MiPesoPojo dtoToPojo(HistoricoPesoDto dtoParam) throws Exception{
		MiPesoPojo pojo = new MiPesoPojo();
		pojo.set_id(dtoParam.get_id());
		pojo.setIdUnidadPeso(dtoParam.getIdUnidadPeso());
		pojo.setFechaPeso(dtoParam.getFecha());
		pojo.setIdUsuario(dtoParam.getIdUsuario());
		pojo.setPeso(dtoParam.getPeso());
		pojo.setUltimoPeso(dtoParam.getUltimoPeso());
		pojo.setFechaUltimoPeso(dtoParam.getFechaUltimoPeso());
		return pojo;
	}
	/**
	 * Reverses dtoToPojo over the same seven fields, and neither the abbreviation nor the target
	 * weight is carried into the DTO.
	 */
	private static HistoricoPesoDto pojoToDto(MiPesoPojo pojoParam) throws Exception{
		HistoricoPesoDto dto = new HistoricoPesoDto();
		dto.set_id(pojoParam.get_id());
		dto.setIdUnidadPeso(pojoParam.getIdUnidadPeso());
		dto.setFecha(pojoParam.getFechaPeso());
		dto.setIdUsuario(pojoParam.getIdUsuario());
		dto.setPeso(pojoParam.getPeso());
		dto.setUltimoPeso(pojoParam.getUltimoPeso());
		dto.setFechaUltimoPeso(pojoParam.getFechaUltimoPeso());
		return dto;
	}
	/**
	 * The private overload closes this connection after saving.
	 */
	public static MiPesoPojo grabarHistoricoPeso(Context context, MiPesoPojo pojoParam) throws Exception{
		ConexionI conexion = new Conexion(context, true);
		return grabarHistoricoPeso(conexion, pojoParam);
	}
	/**
	 * The connection is closed in finally whether the query returns or throws. The ConexionI
	 * overload instead leaves closing to its caller.
	 */
	public static MiPesoPojo consultarDatosPeso(Context context, Date fecha, Integer idUsuario) throws Exception{
		ConexionI conexion = new Conexion(context);
		try {
			return consultarDatosPeso(conexion, fecha, idUsuario);
		}finally {
			conexion.cerrarConexion();
		}
	}
	/**
	 * Runs on the caller's connection without closing it, which lets grabarHistoricoPeso re-read
	 * on the connection it has just written with.
	 */
	public static MiPesoPojo consultarDatosPeso(ConexionI conexion, Date fecha, Integer idUsuario) throws Exception{
		MiPesoPojo miPesoPojo = new MiPesoPojo();
		Byte idUnidadPesoUsuario;
		HistoricoPesoDto historicoPesoDto;
		HistoricoPesoDto historicoUltimoPesoDto;
		//Obtenemos el historico de peso consultado
		historicoPesoDto = consultarHistoricoPeso(conexion, fecha, idUsuario);
		//Si no ha un peso ACTUAL para esa fecha rellenamos los datos por defecto para esa fecha
		if (historicoPesoDto != null && historicoPesoDto.get_id() == ConstantesDietetic.ID_NUEVO){
			// An id equal to ID_NUEVO marks a date with no stored weight. The record is stamped
			// with this user and date, a weight of 0.0 and the user's default weight unit.
			historicoPesoDto.setIdHistoricoPeso(ConstantesDietetic.ID_NUEVO);
			historicoPesoDto.setIdUsuario(idUsuario);
			historicoPesoDto.setFecha(fecha);
			historicoPesoDto.setPeso(new Double(0));
			idUnidadPesoUsuario = Usuario.obtenerUnidadPesoPorDefectoUsuario(conexion, idUsuario);
			historicoPesoDto.setIdUnidadPeso(idUnidadPesoUsuario);
		}
		//Obtenemos el historico de peso del ULTIMO peso medido
		historicoUltimoPesoDto = consultarUltimoPeso(conexion, idUsuario);
		//Si se cumple esta condicion existe un ultimo peso y rellenamos sus datos
		if (historicoUltimoPesoDto != null && historicoUltimoPesoDto.get_id() > 0){
			historicoPesoDto.setUltimoPeso(historicoUltimoPesoDto.getPeso());	
			historicoPesoDto.setFechaUltimoPeso(historicoUltimoPesoDto.getFecha());
		}else{//si no existe ULTIMO HISTORICO rellenamos sus datos con valores por defecto...
			historicoPesoDto.setUltimoPeso(new Double(0));	
			historicoPesoDto.setFechaUltimoPeso(fecha);
		}
		miPesoPojo = dtoToPojo(historicoPesoDto);
		if (miPesoPojo != null){
			// Both lookups use the same connection. The abbreviation comes from the record's unit
			// id, which for a new date is the default unit set above.
			miPesoPojo.setAbreviaturaUnidadPeso(Unidad.obtenerUnidad(conexion, historicoPesoDto.getIdUnidadPeso()).getDto().getAbreviatura());
			miPesoPojo.setPesoObjetivo(Usuario.obtenerPesoYPesoObjetivo(conexion, historicoPesoDto.getIdUsuario()).getDto().getPesoObjetivo());
		}
		return miPesoPojo;
	}
	public static MiPesoPojo grabarPesoYPesoObjetivoEnUsuario(Context context, MiPesoPojo pojoParam) throws Exception{
		ConexionI conexion = new Conexion(context, true);
		return grabarPesoYPesoObjetivoEnUsuario(conexion, pojoParam);
	}
	public static MiPesoPojo grabarPesoEnUsuario(Context context, MiPesoPojo pojoParam) throws Exception{
		ConexionI conexion = new Conexion(context, true);
		return grabarPesoEnUsuario(conexion, pojoParam);
	}
	public static MiPesoPojo grabarPesoObjetivoEnUsuario(Context context, MiPesoPojo pojoParam) throws Exception{
		ConexionI conexion = new Conexion(context, true);
		return grabarPesoObjetivoEnUsuario(conexion, pojoParam);
	}
	/**
	 * Saving the history row and updating the user's weight share one transaction.
	 * setTransactionSuccessful is reached only when the row comes back with a non-null, non-zero
	 * id and the Usuario update returns true. Example: a row saved with id 7 but a user update
	 * returning false leaves bGrabado false, so the method returns an empty pojo.
	 */
	private static MiPesoPojo grabarHistoricoPeso(ConexionI conexion, MiPesoPojo pojoParam) throws Exception{
		HistoricoPeso historicoPeso;
		MiPesoPojo miPesoPojo = new MiPesoPojo();
		boolean bGrabado = false;
		try {
			conexion.beginTransaction();
			historicoPeso = new HistoricoPeso(pojoToDto(pojoParam));
			historicoPeso = historicoPeso.grabar(conexion);
			if (historicoPeso.getDto().get_id() != null && historicoPeso.getDto().get_id() != 0){
				bGrabado = Usuario.grabarPesoEnUsuario(conexion, pojoParam.getIdUsuario(), pojoParam.getPeso()); 
				if (bGrabado)
					conexion.setTransactionSuccessful();
			}
			conexion.endTransaction();
		} catch (Exception e) {
			// On failure the transaction is ended and the connection is closed before the
			// exception is rethrown.
			conexion.endTransaction();
			conexion.cerrarConexion();
			throw e;
		}
		// The re-read runs after endTransaction and before cerrarConexion. It returns the derived
		// last-weight, abbreviation and target fields instead of the pojo that was passed in.
		try {
			//Consultamos el peso actual, el ultimo peso y unidad actual para el resto del modulo...
			if (bGrabado)
				miPesoPojo = consultarDatosPeso(conexion, pojoParam.getFechaPeso(), pojoParam.getIdUsuario());		
			conexion.cerrarConexion();
		} catch (Exception e) {
			throw e;
		}			
		return miPesoPojo;
	}
	/**
	 * On success the caller's own pojo object is returned, and when Usuario reports false a new
	 * empty MiPesoPojo comes back instead. grabarPesoEnUsuario and grabarPesoObjetivoEnUsuario
	 * follow the same pattern, each for one field.
	 */
	private static MiPesoPojo grabarPesoYPesoObjetivoEnUsuario(ConexionI conexion, MiPesoPojo pojoParam) throws Exception{
		MiPesoPojo miPesoPojo = new MiPesoPojo();
		try {
			conexion.beginTransaction();
			boolean bGrabado = Usuario.grabarPesoYPesoObjetivoEnUsuario(conexion, pojoParam.getIdUsuario(), pojoParam.getPeso(), pojoParam.getPesoObjetivo());
			if (bGrabado){
				conexion.setTransactionSuccessful();
				miPesoPojo = pojoParam;
			}
			conexion.endTransaction();
		} catch (Exception e) {
			conexion.endTransaction();
			conexion.cerrarConexion();
			throw e;
		}
		try {
			conexion.cerrarConexion();
		} catch (Exception e) {
			throw e;
		}			
		return miPesoPojo;
	}
	/**
	 * Only the weight is written here, and any target weight in pojoParam is not saved.
	 */
	private static MiPesoPojo grabarPesoEnUsuario(ConexionI conexion, MiPesoPojo pojoParam) throws Exception{
		MiPesoPojo miPesoPojo = new MiPesoPojo();
		try {
			conexion.beginTransaction();
			boolean bGrabado = Usuario.grabarPesoEnUsuario(conexion, pojoParam.getIdUsuario(), pojoParam.getPeso());
			if (bGrabado){
				conexion.setTransactionSuccessful();
				miPesoPojo = pojoParam;
			}
			conexion.endTransaction();
		} catch (Exception e) {
			conexion.endTransaction();
			conexion.cerrarConexion();
			throw e;
		}
		try {
			conexion.cerrarConexion();
		} catch (Exception e) {
			throw e;
		}			
		return miPesoPojo;
	}
	/**
	 * Only the target weight is written here, and the weight in pojoParam is not saved.
	 */
	private static MiPesoPojo grabarPesoObjetivoEnUsuario(ConexionI conexion, MiPesoPojo pojoParam) throws Exception{
		MiPesoPojo miPesoPojo = new MiPesoPojo();
		try {
			conexion.beginTransaction();
			boolean bGrabado = Usuario.grabarPesoObjetivoEnUsuario(conexion, pojoParam.getIdUsuario(), pojoParam.getPesoObjetivo());
			if (bGrabado){
				conexion.setTransactionSuccessful();
				miPesoPojo = pojoParam;
			}
			conexion.endTransaction();
		} catch (Exception e) {
			conexion.endTransaction();
			conexion.cerrarConexion();
			throw e;
		}
		try {
			conexion.cerrarConexion();
		} catch (Exception e) {
			throw e;
		}			
		return miPesoPojo;
	}
	/**
	 * Returns the DTO of a fresh HistoricoPeso after buscarUltimoPesoUsuario has run on it.
	 * consultarDatosPeso treats an id above 0 as a found record.
	 */
	private static HistoricoPesoDto consultarUltimoPeso(ConexionI conexion, Integer idUsuario) throws Exception{
		HistoricoPeso historicoPeso = new HistoricoPeso();
		try {
			historicoPeso.buscarUltimoPesoUsuario(conexion, idUsuario);
		} catch (Exception e) {
			throw e;
		}
		return historicoPeso.getDto();
	}
	/**
	 * Returns the DTO of the record for that date. consultarDatosPeso reads an id of ID_NUEVO as
	 * meaning no stored weight.
	 */
	private static HistoricoPesoDto consultarHistoricoPeso(ConexionI conexion, Date fecha, Integer idUsuario) throws Exception{
		HistoricoPeso peso;
		try {
			peso = HistoricoPeso.obtenerHistoricoPeso(conexion, fecha, idUsuario);
		} catch (Exception e) {
			throw e;
		}
		return peso.getDto();
	}
	/**
	 * Deletion counts as done when the returned DTO's id is null or 0, and only then is the
	 * transaction marked successful. endTransaction runs in finally on both paths.
	 */
	private static HistoricoPesoDto eliminarHistoricoPeso(ConexionI conexion, HistoricoPesoDto dto) throws Exception{
		HistoricoPeso historicoPeso = new HistoricoPeso(dto);
		try {
			conexion.beginTransaction();
			historicoPeso = historicoPeso.eliminar(conexion);
			if (historicoPeso.getDto().get_id() == null || historicoPeso.getDto().get_id() == 0)
				conexion.setTransactionSuccessful();
		} catch (Exception e) {
			conexion.cerrarConexion();
			throw e;
		}finally {
			conexion.endTransaction();
		}
		try {
			conexion.cerrarConexion();
		} catch (Exception e) {
			throw e;
		}			
		return historicoPeso.getDto();
	}
	public static boolean sePuedeModificar(HistoricoPesoDto pojo){
		// Every input, null included, yields true.
		boolean bModificable = true;
		return bModificable;
	}	
	public static boolean sePuedeEliminar(HistoricoPesoDto pojo) {
		// Every input yields true, because bEliminar starts true and the condition below can only
		// set it to true again.
		boolean bEliminar = true;
		final Integer usuarioSesion = 1;
		boolean bNoSeUtiliza = false;
		if ((pojo != null) && 
					(usuarioSesion == pojo.getIdUsuario()) && 
					bNoSeUtiliza)
			bEliminar = true;
		return bEliminar;
	}	
}
