/*
 * Static service for dishes and the foods they contain. Public methods that take a Context open a
 * fresh Conexion (writes pass true) and hand it to a private worker that always begins its own
 * transaction, writes the Plato and its AlimentoPlato rows, commits only when the number of food
 * rows written matches the expected list size, and closes the connection. Reads fill three list
 * views of the dish's foods on the returned dto. Alongside these are permission checks with fixed
 * answers, a search that returns null on failure, and a sum of the energy values of table rows.
 */
package com.miretix.dietetic.vista.servicios;

import android.content.Context;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.dtos.DtoAlimentoPlato_ParaTablaPlato;
import com.miretix.dietetic.negocio.dtos.DtoElemento_ParaTabla;
import com.miretix.dietetic.negocio.dtos.DtoPlato_ParaBuscadorDePlatos;
import com.miretix.dietetic.negocio.dtos.PlatoDto;
import com.miretix.dietetic.negocio.objetos.AlimentoPlato;
import com.miretix.dietetic.negocio.objetos.Plato;
import com.miretix.dietetic.persistencia.daos.utils.Conexion;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServicioPlato {

	private static final Logger logger = LoggerFactory.getLogger(ServicioPlato.class);

    public static PlatoDto consultarPlato (Context context, Integer idPlato) throws Exception {
    	ConexionI conexion= new Conexion(context);
    	return consultarPlato(conexion, idPlato);
    }

	public static PlatoDto eliminarPlato(Context context, PlatoDto dtoParam) throws Exception {
		ConexionI conexion= new Conexion(context, true);
		return eliminarPlato(conexion, dtoParam);
	}

    public static  PlatoDto grabarPlato  (Context context, PlatoDto dtoParam) throws Exception {
    	ConexionI conexion= new Conexion(context, true);
    	// A null id or ID_NUEVO inserts and any other id modifies; both paths call Plato.grabar
    	// and then write the food list.
    	if (dtoParam.getIdPlato() != null && dtoParam.getIdPlato() != ConstantesDietetic.ID_NUEVO)
    		   return modificarPlato(conexion, dtoParam);
    	else   return insertarPlato(conexion, dtoParam);
    }

	/**
	 * Commits only if every food in ListaElementosDto was saved. That list must not be null,
	 * because its size() is read. Example: 3 foods with 2 saved leaves the transaction unmarked,
	 * and the returned dto does not get the list.
	 */
	private static PlatoDto insertarPlato( ConexionI conexion, PlatoDto dtoParam) throws Exception {
		Plato		plato= new Plato(dtoParam);
		try {
				conexion.beginTransaction();
				plato=plato.grabar(conexion);
				long nAlimentosGrabados= AlimentoPlato.grabarListaAlimentoDelPlato(conexion, plato.getDto().getIdPlato(), dtoParam.getListaElementosDto());
				if (nAlimentosGrabados == dtoParam.getListaElementosDto().size())
				{
					plato.getDto().setListaElementosDto(dtoParam.getListaElementosDto());
				    conexion.setTransactionSuccessful();
				}
				// On the success path the transaction is ended here, whether or not it was marked
				// successful, and the connection is closed after the catch.
				conexion.endTransaction();
    	}catch (Exception e) {
    	    // On any exception the transaction is ended unmarked and the connection closed before
    	    // rethrowing.
    	    conexion.endTransaction();
    	    conexion.cerrarConexion();
    	    throw e;
    	}finally {}
		conexion.cerrarConexion();
		return plato.getDto();
	}

	/**
	 * Maps a dish-food row onto the generic table row: idAlimento becomes idElemento, idPlato
	 * becomes idElementoPadre and nombreAlimento becomes nombre, while quantity, unit, type,
	 * moment and the four nutrient values are copied as they are.
	 */
	private static DtoElemento_ParaTabla traspasar(DtoAlimentoPlato_ParaTablaPlato dto) {
		DtoElemento_ParaTabla dtoNuevo = new DtoElemento_ParaTabla();
		dtoNuevo.set_id(dto.get_id());
		dtoNuevo.setIdElemento(dto.getIdAlimento());
		dtoNuevo.setIdElementoPadre(dto.getIdPlato());
		dtoNuevo.setCantidad(dto.getCantidad());
		dtoNuevo.setIdUnidad(dto.getIdUnidad());
		dtoNuevo.setAbreviaturaUnidadDeLaCantidad(dto.getAbreviaturaUnidadDeLaCantidad());
		dtoNuevo.setAbreviaturaUnidadAporteEnergia(dto.getAbreviaturaUnidadAporteEnergia());
		dtoNuevo.setIdTipoElemento(dto.getIdTipoElemento());
        dtoNuevo.setIdMomentoDia(dto.getIdMomentoDia());
        dtoNuevo.setNombre(dto.getNombreAlimento());
		dtoNuevo.setAporteEnergia(dto.getAporteEnergia());
		dtoNuevo.setAporteProteinas(dto.getAporteProteinas());
		dtoNuevo.setAporteHidratos(dto.getAporteHidratos());
		dtoNuevo.setAporteGrasa(dto.getAporteGrasa());
		return dtoNuevo;
	}

	private static PlatoDto consultarPlato (ConexionI conexion, Integer idPlato) throws Exception {
		Plato		plato;
		try {
				plato=Plato.obtenerPlato(conexion, idPlato);
				// The dto gets three views of the same foods: AlimentoPlato objects converted to
				// dtos, rows for the dish table, and the extended element list used by the generic
				// table.
				plato.getDto().setListaAlimentosPlatoDto(AlimentoPlato.listaObjToDto(plato.getListaAlimentosDelPlato()));
				plato.getDto().setListaAlimentosPlatoParaTablaDto(plato.getListaAlimentosDelPlatoParaTabla());
				plato.getDto().setListaElementosDto(plato.getListaAlimentosDelPlatoAmpliada());
		}catch (Exception e){
			   throw e;
		}finally {}
		// Closed only after all three lists are filled, because they are read through the same
		// connection.
		conexion.cerrarConexion();
		return plato.getDto();
	}

	private static PlatoDto modificarPlato(ConexionI conexion, PlatoDto dtoParam) throws Exception {
		Plato		plato;
		plato= new Plato(dtoParam);
		try {
				conexion.beginTransaction();
				plato= plato.grabar(conexion);
				// Same commit rule as insertarPlato: unless every food in ListaElementosDto is
				// written, the transaction ends unmarked and the returned dto does not carry the
				// list.
				long nAlimentosGrabados= AlimentoPlato.grabarListaAlimentoDelPlato(conexion, plato.getDto().getIdPlato(), dtoParam.getListaElementosDto());
				if (nAlimentosGrabados == dtoParam.getListaElementosDto().size())
				{
					plato.getDto().setListaElementosDto(dtoParam.getListaElementosDto());
				    conexion.setTransactionSuccessful();
				}
				conexion.endTransaction();
    	}catch (Exception e) {
    	    conexion.endTransaction();
    	    conexion.cerrarConexion();
    	    throw e;
    	}finally {}
		conexion.cerrarConexion();
		return plato.getDto();
	}

	/**
	 * The id is captured before eliminar replaces plato. The dish counts as deleted only if the
	 * returned id is null or 0. The food count must then equal the size of ListaAlimentosPlatoParaTablaDto
	 * before commit; on a match the three lists are emptied on dtoParam, not on the returned dto.
	 * A dish that is only marked eliminado, because a menu uses it, is committed with its foods.
	 */
	private static PlatoDto eliminarPlato(ConexionI conexion, PlatoDto dtoParam) throws Exception {
		Plato		plato;
		plato= new Plato(dtoParam);
		try {
				conexion.beginTransaction();
				// Read before eliminar reassigns plato, so the food deletion uses the original id.
				Integer iIdPlato= plato.getDto().getIdPlato();
				plato= plato.eliminar(conexion);
				if (plato.getDto().getIdPlato() == null || plato.getDto().getIdPlato() == 0)
				{
					long nAlimentosEliminados= AlimentoPlato.eliminarTodosLosAlimentoDelPlato(conexion, iIdPlato);
					if (nAlimentosEliminados == dtoParam.getListaAlimentosPlatoParaTablaDto().size())
					{
					    dtoParam.setListaAlimentosPlatoDto(new ArrayList<>());
					    dtoParam.setListaAlimentosPlatoParaTablaDto(new ArrayList<>());
					    dtoParam.setListaElementosDto(new ArrayList<>());
						conexion.setTransactionSuccessful();
					}
				} else {
					// The dish was kept, so it is returned with the caller's element list and
					// committed without deleting any food.
					plato.getDto().setListaElementosDto(dtoParam.getListaElementosDto());
					conexion.setTransactionSuccessful();
				}
				conexion.endTransaction();
		}catch (Exception e){
			   conexion.cerrarConexion();
			   throw e;
		}finally {}
		conexion.cerrarConexion();
		return plato.getDto();
	}

	/**
	 * Returns true for any input, null included.
	 */
	public static boolean sePuedeModificar(PlatoDto dtoParam)
	{
		if (dtoParam != null)
		{
			if(dtoParam.get_id() != 0) return true;
			else
			{
				return true;
			}
		}
		return true;
	}

	/**
	 * bEliminar starts true and the branch can only set it to true again, so the result is true
	 * for any input.
	 */
	public static boolean sePuedeEliminar(PlatoDto dtoParam)
	{
		boolean bEliminar= true;
		Integer idUsuarioSesion=1;
		boolean bNoSeUtiliza= false;
		if (dtoParam != null && idUsuarioSesion == dtoParam.getIdUsuarioPropietario() && bNoSeUtiliza)
		{
			bEliminar= true;
		}
		return bEliminar;
	}

	/**
	 * Returns false for any input, null included.
	 */
	public static boolean sePuedeReactivar(PlatoDto dtoParam)
	{
		if (dtoParam != null)
		{
			return false;
		}
		return false;
	}

	/**
	 * Returns false for any input.
	 */
	public static boolean sePuedeModificarPredefinido(PlatoDto dtoParam)
	{
		return false;
	}


	public static List<DtoPlato_ParaBuscadorDePlatos> buscarListaDePlatosParaBuscadorPorCampo
	                                                                      (   Context context
			                                                                , Integer idUsuario
			                                                                , String valor
			                                                                , String columna
			                                                               )
	{
	   List<DtoPlato_ParaBuscadorDePlatos>
	   								lista=null;
	   ConexionI conexion=new Conexion(context);
	   Plato	plato			= new Plato();
	   try {
		   lista= plato.buscarListaDePlatosParaBuscadorPorCampo(conexion, idUsuario, valor, columna);
	   }catch (Exception e) {}
	   conexion.cerrarConexion();
	   return lista;
	}

	private static PlatoDto consultarPlatoConCantidadYUnidad (ConexionI conexion, Integer idPlato, Double cantidad, Byte idUnidad) throws Exception {
		conexion.cerrarConexion();
		return null;
	}

	/**
	 * A null or empty list gives 0; otherwise each element's energy is added, for example 120.5
	 * and 79.5 give 200.0. Elements must not be null, because each one's getter is called.
	 */
	public static double calcularTotalEnergia(List<DtoElemento_ParaTabla> listaParam)
	{
		double dResultado=0;
		if (listaParam != null)
		{
			if (listaParam.size() > 0)
			{
				for (DtoElemento_ParaTabla elemento : listaParam)
				{
					dResultado+= elemento.getAporteEnergia();
				}
			}
		}
		return dResultado;
	}

}
