/*
 * Handles units of measure: it reads, inserts, modifies and deletes them through Unidad, and turns
 * unit dtos into id/name pojos for spinners. Each public method that takes a Context opens its own
 * Conexion (writes pass true), and the private worker it calls closes that connection before
 * returning. grabarPojo copies its input into a new dto and chooses insert or update by _id, while
 * grabarUnidad chooses by idUnidad. The permission checks return fixed results.
 */
package com.miretix.dietetic.vista.servicios;

import android.content.Context;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.dtos.UnidadDto;
import com.miretix.dietetic.negocio.objetos.Unidad;
import com.miretix.dietetic.persistencia.daos.utils.Conexion;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.vista.pojos.IdNombreSpinPojo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Static service for units. Inserting and updating rethrow their exceptions; the other
 * operations drop them and return whatever dto the Unidad holds, so a failed call hands back the
 * dto built from the input.
 */
public class ServicioUnidad {

	private Unidad	unidad;

	public ServicioUnidad() {
		super();
	}

	/**
	 * A null dto yields a pojo with nothing set, not null.
	 */
	private static IdNombreSpinPojo  dtoToPojo(UnidadDto dto)
	{
		IdNombreSpinPojo spin= new IdNombreSpinPojo();
		if (dto != null)
		{
		   spin.set_id(Integer.valueOf(dto.get_id()));
		   spin.setNombre(dto.getNombre());
		}
		return spin;
	}

	/**
	 * Null entries are skipped, so [A, null, B] gives two pojos. The input list must not be null,
	 * because its iterator is taken.
	 */
	private static List<IdNombreSpinPojo>  listaDtoToSpin(List<UnidadDto> listaDtoParam)
	{
		List<IdNombreSpinPojo>	lista=new ArrayList<IdNombreSpinPojo>();
		UnidadDto				unidad=new UnidadDto();
		IdNombreSpinPojo		spin=new IdNombreSpinPojo();
		Iterator<UnidadDto>		iter=listaDtoParam.iterator();
		while(iter.hasNext())
		{
			unidad= iter.next();
			if (unidad != null)
			{
				spin= new IdNombreSpinPojo();
				spin.set_id(Integer.valueOf(unidad.get_id()));
				spin.setNombre(unidad.getNombre());
				lista.add(spin);
			}
		}
		return lista;
	}

	/**
	 * Copies four fields into a new dto; pojo must not be null, because its getters are called.
	 */
	private static UnidadDto pojoTodto(UnidadDto pojo)
	{
		UnidadDto dto= new UnidadDto();
		if (dto != null)
		{
		   dto.set_id(pojo.get_id());
		   dto.setIdUnidad(pojo.getIdUnidad());
		   dto.setNombre(pojo.getNombre());
		   dto.setAbreviatura(pojo.getAbreviatura());
		}
		return dto;
	}


	/**
	 * _id equal to ID_NUEVO creates and any other value modifies.
	 */
	public static int grabarPojo(Context context, UnidadDto pojo) throws Exception
	{
		ConexionI	conexion= new Conexion(context, true);
		int iResult= ConstantesDietetic.UPDATE_OK;
		UnidadDto dto=pojoTodto(pojo);
		// alta o modificacion
		if (dto.get_id() == ConstantesDietetic.ID_NUEVO)
		{
			// alta
			crearUnidad(conexion, dto);
		} else {
			// se modifica
			modificarUnidad(conexion, dto);
		}
		// UPDATE_OK is returned whenever the worker did not throw; the worker's returned dto is
		// discarded.
		return iResult;
	}


    public static UnidadDto consultarUnidad (Context context, byte idUnidad) throws Exception {
    	ConexionI conexion= new Conexion(context);
    	return consultarUnidad(conexion, idUnidad);
    }

    public static  UnidadDto grabarUnidad  (Context context, UnidadDto dtoParam) throws Exception {
    	ConexionI conexion= new Conexion(context, true);
    	// Unlike grabarPojo, the choice is made on idUnidad: a null id or ID_NUEVO creates.
    	if (dtoParam.getIdUnidad() != null && dtoParam.getIdUnidad() != ConstantesDietetic.ID_NUEVO) return modificarUnidad(conexion, dtoParam);
    	else												  return crearUnidad   (conexion, dtoParam);
    }

	public static List<IdNombreSpinPojo> buscarUnidadesParaSeleccion
	                                                       ( Context  context
	                                                       , String   columna
														   , byte     idTipoElemento
	                                                       ) throws Exception
	{
		ConexionI conexion= new Conexion(context);
		// The dto list is converted to spinner pojos; since the inner search returns an empty list
		// on failure, the result here is an empty list rather than null.
		return listaDtoToSpin(ServicioUnidad.buscarUnidadesParaSeleccion(conexion, columna, idTipoElemento));
	}


	private static List<UnidadDto> buscarUnidadesParaSeleccion
	                                                       ( ConexionI  conexion
                                                           , String   columna
			                                               , byte     idTipoElemento
	                                                       ) throws Exception
	{
		List<UnidadDto> listaDto = new ArrayList<UnidadDto>();
		try {
			// If the search throws, listaDto keeps the empty list created above.
			listaDto = Unidad.buscarUnidadesDtoParaSeleccion(conexion, columna, idTipoElemento);
		}
		catch (Exception e) {}
		conexion.cerrarConexion();
		return listaDto;
	}

	/**
	 * If insertar throws, the connection is closed and the exception rethrown.
	 */
	private static UnidadDto crearUnidad(ConexionI conexion, UnidadDto dto) throws Exception{
		Unidad unidad= new Unidad(dto);
		try {
			unidad=unidad.insertar(conexion);
		}catch( Exception e){conexion.cerrarConexion(); throw e;}
		conexion.cerrarConexion();
		return unidad.getDto();
	}

	private static UnidadDto consultarUnidad(ConexionI conexion, byte id){
		// The Unidad starts from only the id, so a failed consultar returns a dto built from that
		// id.
		Unidad unidad=new Unidad(Byte.valueOf(id));
		try {
			unidad=unidad.consultar(conexion);
		}catch( Exception e){}
		conexion.cerrarConexion();
		return unidad.getDto();
	}

	private static UnidadDto modificarUnidad(ConexionI conexion, UnidadDto dto) throws Exception{
		Unidad unidad= new Unidad(dto);
		try {
			  	unidad=unidad.modificar(conexion);
		}catch( Exception e){conexion.cerrarConexion(); throw e;}
		conexion.cerrarConexion();
		return unidad.getDto();
	}

	private static UnidadDto eliminarUnidad(ConexionI conexion, UnidadDto dto){
		Unidad unidad= new Unidad(dto);
		try {
			   unidad=unidad.eliminar(conexion);
		}catch( Exception e){}
		conexion.cerrarConexion();
		return unidad.getDto();
	}

	public static boolean sePuedeModificar(UnidadDto pojo)
	{
		return true;
	}

	/**
	 * bEliminar starts true and the branch can only set it to true again, so the result is true
	 * for any input.
	 */
	public static boolean sePuedeEliminar(UnidadDto dto)
	{
		boolean bEliminar= true;
		Integer idUsuarioSesion=1;
		boolean bNoSeUtiliza= false;
		if (dto != null && bNoSeUtiliza)
		{
			bEliminar= true;
		}
		return bEliminar;
	}

}
